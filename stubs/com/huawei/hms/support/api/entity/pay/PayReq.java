// Stand-in for the HMS SDK's pay request (see HMSAgent), with the fields HmsIAP sets.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String amount;
    public String applicationID;
    public String requestId;
    public String extReserved;
}
