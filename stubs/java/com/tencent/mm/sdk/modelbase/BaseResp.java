// Stand-in for the WeChat SDK's BaseResp: WeChat's answer (the stand-in never sends one).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
