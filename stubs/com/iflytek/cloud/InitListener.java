/* Stand-in for the iFlytek speech SDK (stubs/): the init result listener. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
