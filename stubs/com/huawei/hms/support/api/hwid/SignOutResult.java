// Stand-in for the HMS SDK's sign-out result (see HMSAgent); nothing reads its fields here.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
