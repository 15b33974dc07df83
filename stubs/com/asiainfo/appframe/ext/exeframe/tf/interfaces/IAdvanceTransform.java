// Stand-in for the transfer framework's IAdvanceTransform: what a task's transform implements.
package com.asiainfo.appframe.ext.exeframe.tf.interfaces;

import java.util.HashMap;

public interface IAdvanceTransform {

    void transform(HashMap[] lstDB) throws Exception;

    void srcFinish(HashMap[] lstDB) throws Exception;

    void destFinish(HashMap[] lstDB) throws Exception;

    void hisFinish(HashMap[] lstDB) throws Exception;

    boolean isSelfSrcFinish();

    boolean isSelfDestFinish();

    boolean isSelfHisFinish();
}
