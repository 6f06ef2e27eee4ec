// Stand-in for the WeChat SDK (billing): the base of a request sent to the WeChat client.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
