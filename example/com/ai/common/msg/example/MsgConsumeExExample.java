/*
 * Runs one save, query, retry or cancel against the API from the command line. Arguments are first
 * normalised, then dispatched on the first word and on the argument count; anything unmatched
 * prints the usage text. Retry and cancel do not take a bare id: they first list the region's
 * records and pick the one whose id matches, then pass that object to the API.
 */
package com.ai.common.msg.example;

import com.ai.common.msg.common.factory.OcServiceFactory;
import com.ai.common.msg.exception.api.sv.interfaces.IMsgConsumeExApiSV;
import com.ai.common.msg.exception.inter.ComConsumeEx;

import java.util.Arrays;

/**
 * Example program doing the host's part for the API: gets IMsgConsumeExApiSV through
 * OcServiceFactory and makes one call from its arguments. An argument "-" stands for an empty
 * one, which the command line of exec:java cannot pass.
 */
public class MsgConsumeExExample {

    /**
     * Printed for an unknown command and for save, retry or cancel with the wrong number of
     * arguments; query accepts any count.
     */
    private static final String USAGE = "usage: save msgTopic msgType msgKey msgBody errDesc regionId"
            + " | query [state [regionId]] | retry exceptionId regionId | cancel exceptionId regionId (- for an empty argument)";

    public static void main(String[] args) throws Exception {
        IMsgConsumeExApiSV api = OcServiceFactory.getService(IMsgConsumeExApiSV.class);
        // The swap happens before dispatch, so "-" also turns into "" for ids. For example "retry
        // - 571" reaches Long.valueOf("") and fails with NumberFormatException.
        args = Arrays.stream(args).map(arg -> "-".equals(arg) ? "" : arg).toArray(String[]::new);
        String command = args.length > 0 ? args[0] : "";
        // Seven means the command word plus the six save fields in order. Six or eight words fall
        // through to the usage text.
        if ("save".equals(command) && args.length == 7) {
            api.saveMsgConsumeException(args[1], args[2], args[3], args[4], args[5], args[6]);
            System.out.println("saved");
        } else if ("query".equals(command)) {
            // State and region are optional here: a missing one comes back from arg as null, while
            // "-" gives "".
            for (ComConsumeEx comConsumeEx : api.queryComConsumeExsByCondition(arg(args, 1), arg(args, 2))) {
                print(comConsumeEx);
            }
        } else if (("retry".equals(command) || "cancel".equals(command)) && args.length == 3) {
            // Long.valueOf throws NumberFormatException on a non-numeric id, which ends main with
            // that exception.
            ComConsumeEx comConsumeEx = find(api, Long.valueOf(args[1]), args[2]);
            if (comConsumeEx == null) {
                System.out.println("no exception " + args[1] + " in region " + args[2]);
            } else if ("retry".equals(command)) {
                api.retry(comConsumeEx);
                print(comConsumeEx);
            } else {
                api.cancel(comConsumeEx);
                System.out.println("cancelled " + args[1]);
            }
        } else {
            System.out.println(USAGE);
        }
    }

    /**
     * Returns null rather than throwing when index is past the end, so short query commands still
     * run.
     */
    private static String arg(String[] args, int index) {
        return args.length > index ? args[index] : null;
    }

    /**
     * Lists every record of the region with no state filter (null) and returns the first whose id
     * equals exceptionId, or null if none does. Calling equals on the argument means a record with
     * a null id is simply skipped.
     */
    private static ComConsumeEx find(IMsgConsumeExApiSV api, Long exceptionId, String regionId) throws Exception {
        for (ComConsumeEx comConsumeEx : api.queryComConsumeExsByCondition(null, regionId)) {
            if (exceptionId.equals(comConsumeEx.getExceptionId())) {
                return comConsumeEx;
            }
        }
        return null;
    }

    /**
     * One line per record; values that are null print as "null".
     */
    private static void print(ComConsumeEx comConsumeEx) {
        System.out.println(comConsumeEx.getExceptionId() + " topic=" + comConsumeEx.getMsgTopic() + " key="
                + comConsumeEx.getMsgKey() + " state=" + comConsumeEx.getState() + " redoTimes="
                + comConsumeEx.getRedoTimes() + " execClock=" + comConsumeEx.getExecClock());
    }
}
