/*
 * Stand-in for com.tencent.tauth.IUiListener of the Tencent QQ SDK (not served here): the callback a
 * share reports to. The stand-in only ever reports a cancelled share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onCancel();
}
