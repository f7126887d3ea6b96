// Stand-in for the HMS SDK's pay result (see HMSAgent); nothing reads its fields here.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
