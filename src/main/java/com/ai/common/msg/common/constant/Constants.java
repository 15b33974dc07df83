package com.ai.common.msg.common.constant;

public interface Constants {

    /**
     * DataOperate skips properties of this type, in any letter case.
     */
    String VIRTUAL = "VIRTUAL";

    /**
     * 消息状态
     */
    public interface MsgExState {


        /**
         * 新建
         */
        String CREATE = "C";

        /**
         * 处理结束
         */
        String OVER = "O";

        /**
         * 错误
         */
        String ERROR = "E";

        /**
         * 取消
         */
        String CANCEL = "X";

        /**
         * 消息体配置参数长度
         */
        int MSG_BODY_SUB_LENGTH = 2000;

        /**
         * 默认消息执行次数
         */
        int INIT_REDO_TIMES = 1;
    }

    /**
     * 消息类型
     */
    public interface MsgType {

        /**
         * 主题
         */
        String TOPIC = "T";

        /**
         * 队列
         */
        String QUEUE = "Q";
    }

    /**
     * 操作状态
     */
    public interface OperFlag {
        /**
         * The flag of DataOperate.save: UPDATE marks the rows old, DELETE old and deleted, and
         * any other value leaves them new.
         */
        int SAVE = 1;
        int UPDATE = 2;
        int DELETE = 3;
    }

    public interface ClassString {
        String STRING = "String";
        String LONG = "Long";
        String INTEGER = "Integer";
        String SHORT = "Short";
        String DOUBLE = "Double";
        String FLOAT = "Float";
        String BYTE = "Byte";
        String CHARACTER = "Character";
        String BOOLEAN = "Boolean";
        String DATE = "Date";
        String TIME = "Time";
        String DATETIME = "DateTime";
    }

    public interface Method {
        String GET = "get";
        String SET = "set";
    }

    public interface Symbol {
        String POINT = ".";
        char UNDERLING = '_';
        /**
         * A mapped entity name containing this marks a split table, and the varargs getPojoByKey
         * rejects such names.
         */
        String LEFT_BRACKET = "{";

    }
}
