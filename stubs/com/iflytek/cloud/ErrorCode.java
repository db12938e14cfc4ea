/* Stand-in for the iFlytek speech SDK (stubs/): the result codes the stand-in reports. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
}
