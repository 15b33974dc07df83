// Stand-in for the host's ExceptionUtil: a business exception carries its code and arguments in
// its message.
package com.ai.common.util;

import java.util.Arrays;

public class ExceptionUtil {

    public static void throwBusinessException(String code, Object... args) throws Exception {
        throw new Exception(code + Arrays.toString(args));
    }
}
