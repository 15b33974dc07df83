/*
 * Loads MsgConsumeExConfig.xml from the context class loader once, when the class is initialised.
 * It then answers lookups of consume handlers by message topic and of execution plans by name. A
 * missing file or a parse failure throws a RuntimeException from the static initialiser, which
 * leaves the class unusable. main shows the lookup chain: find a topic's handler, take its exec
 * plan reference, then read that plan's settings.
 */
package com.ai.common.msg.common.utils;

import com.ai.common.msg.common.configuration.ConsumeHandler;
import com.ai.common.msg.common.configuration.ConsumeHandlerConfig;
import com.ai.common.msg.common.configuration.ExecPlan;
import com.ai.common.msg.common.configuration.ExecPlanConfig;
import com.ai.common.msg.common.configuration.MsgConsumeExConfig;

import java.io.InputStream;

import org.apache.commons.digester.Digester;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigureUtil
{
  private static final transient Log log = LogFactory.getLog(ConfigureUtil.class);
  private static final String MSG_CONSUME_EX_CONFIG_FILE = "MsgConsumeExConfig.xml";
  private static final MsgConsumeExConfig msgConsumeExConfig;

  static
  {
    InputStream input = Thread.currentThread().getContextClassLoader()
      .getResourceAsStream(MSG_CONSUME_EX_CONFIG_FILE);

    if (input == null) {
      throw new RuntimeException("未找到过程链配置文件:" + MSG_CONSUME_EX_CONFIG_FILE);
    }

    Digester digester = new Digester();

    digester.setValidating(false);

    // The root element becomes a MsgConsumeExConfig. Each nested element becomes an object whose
    // XML attributes are copied to same-named properties. addSetNext passes that object to its
    // parent through the named method when the element closes.
    digester.addObjectCreate("msg-consume-ex-config", MsgConsumeExConfig.class);

    digester.addObjectCreate("msg-consume-ex-config/consume-handler-config", ConsumeHandlerConfig.class);
    digester.addSetProperties("msg-consume-ex-config/consume-handler-config");
    digester.addSetNext("msg-consume-ex-config/consume-handler-config", "setConsumeHandlerConfig", 
      ConsumeHandlerConfig.class.getName());
    digester.addObjectCreate("msg-consume-ex-config/consume-handler-config/consume-handler", ConsumeHandler.class);
    digester.addSetProperties("msg-consume-ex-config/consume-handler-config/consume-handler");
    digester.addSetNext("msg-consume-ex-config/consume-handler-config/consume-handler", "addConsumeHandler", 
      ConsumeHandler.class.getName());

    digester.addObjectCreate("msg-consume-ex-config/exec-plan-config", ExecPlanConfig.class);
    digester.addSetProperties("msg-consume-ex-config/exec-plan-config");
    digester.addSetNext("msg-consume-ex-config/exec-plan-config", "setExecPlanConfig", 
      ExecPlanConfig.class.getName());
    digester.addObjectCreate("msg-consume-ex-config/exec-plan-config/exec-plan", ExecPlan.class);
    digester.addSetProperties("msg-consume-ex-config/exec-plan-config/exec-plan");
    digester.addSetNext("msg-consume-ex-config/exec-plan-config/exec-plan", "addExecPlan", 
      ExecPlan.class.getName());
    try {
      // do not resolve external entities
      digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
      digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      msgConsumeExConfig = (MsgConsumeExConfig)digester.parse(input);
    }
    catch (Exception ex) {
      // The thrown RuntimeException carries only a message; the cause goes to the error log.
      log.error("解析过程链配置数据失败。", ex);
      throw new RuntimeException("解析过程链配置数据失败");
    }
  }

  public static ConsumeHandler getConsumeHandler(String msgTopic)
  {
    // Returns whatever the config holds for the topic; the handler's exec plan reference is the
    // name to pass to getExecPlan.
    return msgConsumeExConfig.getConsumeHandler(msgTopic);
  }

  public static ExecPlan getExecPlan(String name) {
    return msgConsumeExConfig.getExecPlan(name);
  }

  public static void main(String[] args) {
    String execPlanName = getConsumeHandler("topic1").getExecPlanRef();

    System.out.println(execPlanName);
    System.out.println(getExecPlan(execPlanName).getDesc());
    int maxRetryTimes = getExecPlan(execPlanName).getMaxRetryTimes();
    System.out.println(maxRetryTimes);
    System.out.println(getExecPlan(execPlanName).getExeNow());
    System.out.println(getExecPlan(execPlanName).getExecClass());
  }
}
