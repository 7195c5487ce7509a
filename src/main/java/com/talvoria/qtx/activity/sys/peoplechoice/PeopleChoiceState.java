/*
 * Holds the picker's settings and results in static fields shared by the launcher and the picking
 * screens, so only one selection can be in progress at a time. PeopleChoiceLauncher.createIntent
 * calls reset and then fills the fields, and finishSelection stores the final list through
 * setSelectedMembers for later reading.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.apply.CommonMemberInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 人员选择共享状态
 */
public class PeopleChoiceState {
    public static String limitReachedMessage = "已达可选人数上限";
    public static String notSelectableMessage = "不支持选择该成员";
    /**
     * Passed as maxCount by the launcher's convenience builders; reset leaves it unchanged.
     */
    public static int maxSelectCount = 99999;
    public static boolean includeSelected = false;
    /**
     * 限制类型
     */
    public static int limitType;

    /**
     * 选择页面 标题
     */
    public static String title = "";
    /**
     * 最多选择的数量
     */
    public static int maxCount = 100;

    /**
     * Starts as null, but reset sets it to an empty string, and createIntent then assigns an open
     * id.
     */
    public static String currentOpenId;

    /**
     * 排除掉的员工
     */
    public static HashSet<String> excludedOpenIds;

    /**
     * 选择的人员结果集
     */
    public static LinkedHashMap<String, TreeNode> selectedNodes;

    public static boolean ignoreLimit = false;

    /**
     * 自定义选择回调
     */
    public static CommonPeopleChoiceActivity.MemberFilter selectCallback = null;

    /**
     * 选择模式枚举
     */
    public enum SelectionMode {
        NONE,    // 未设置
        IM,      // type="2"
        DEPT;    // type="1"

        public String getType() {
            switch (this) {
                case NONE:
                    return null;
                case IM:
                    return "2";
                case DEPT:
                    return "1";
                default:
                    return null;
            }
        }
    }

    /**
     * 选择模式
     */
    public static SelectionMode selectionMode = SelectionMode.NONE;

    /**
     * 组织信息
     */
    public static OrgInfo orgInfo;

    /**
     * 已选成员列表（非树结构）
     */
    private static List<CommonMemberInfo> selectedMembers;

    /**
     * The cast requires the stored list to be an ArrayList: collectSelectedMembers builds one, but
     * any other List passed to setSelectedMembers makes this throw ClassCastException. Returns
     * null after reset until a selection finishes.
     */
    public static ArrayList<CommonMemberInfo> getSelectedMembers() {
        return (ArrayList<CommonMemberInfo>) selectedMembers;
    }

    public static void setSelectedMembers(List<CommonMemberInfo> members) {
        selectedMembers = members;
    }

    /**
     * 重置所有状态
     */
    public static void reset() {
        // Restores the field initialisers' defaults, except that currentOpenId becomes an empty
        // string; it nulls excludedOpenIds and selectedNodes, which createIntent then reassigns.
        // maxSelectCount and the two messages are not touched.
        selectionMode = SelectionMode.NONE;
        includeSelected = false;
        limitType = 0;
        title = "";
        maxCount = 100;
        currentOpenId = "";
        excludedOpenIds = null;
        selectedNodes = null;
        ignoreLimit = false;
        selectCallback = null;
        orgInfo = null;
        selectedMembers = null;
    }
}
