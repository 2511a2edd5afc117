/*
 * Converts between the status labels shown in filters and the numeric status codes exchanged with
 * the server, for goods lists, task lists and task display. The three mappings use different code
 * sets for the same labels.
 */
package com.ixtevel.kon.driver.utils;

/**
 * @Description: 任务和货物状态的工具类
 */
public class TaskStatusUtil {

    // 对应后台给出的货物列表的状态码
    public static int getGoodsStatus(String status) {
        int sta;
        // Switching on a String throws NullPointerException when status is null. Unknown labels
        // map to 0, the same code as 全部.
        switch (status) {
            case "全部":
                sta = 0;
                break;
            case "待调度":
                sta = 10;
                break;
            case "暂停":
                sta = 15;
                break;
            case "已调度":
                sta = 20;
                break;
            case "运输中":
                sta = 30;
                break;
            case "已完成":
                sta = 40;
                break;
            default:
                sta = 0;
                break;
        }
        return sta;
    }

    // 对应后台给出的任务列表的状态码
    public static int getTaskListStatus(String status) {
        int sta;
        // Task-list codes differ from goods codes: 已调度 is 10 here but 20 for goods, and this
        // mapping has no 待调度 or 暂停.
        switch (status) {
            case "全部":
                sta = 0;
                break;
            case "已调度":
                sta = 10;
                break;
            case "运输中":
                sta = 20;
                break;
            case "已完成":
                sta = 40;
                break;
            default:
                sta = 0;
                break;
        }
        return sta;
    }

    // 任务状态码对应的显示文字
    public static String getTaskStatus(int status) {
        String sta;
        // Maps task codes back to labels. Here 10 reads 待处理 and 15 reads 已发送, and any other code
        // gives an empty string.
        switch (status) {
            case 10:
                sta = "待处理";
                break;
            case 15:
                sta = "已发送";
                break;
            case 20:
                sta = "已调度";
                break;
            case 30:
                sta = "运输中";
                break;
            case 40:
                sta = "已完成";
                break;
            default:
                sta = "";
        }
        return sta;
    }
}
