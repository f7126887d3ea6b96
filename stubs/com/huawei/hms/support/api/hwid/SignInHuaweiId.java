// Stand-in for the HMS SDK's signed-in Huawei account (see HMSAgent); nothing reads its fields here.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
}
