/*
 * Builds lookup tables over a hard-coded list of message types when the class is first loaded. A
 * static block walks the list three times. The first two passes split it into runs of consecutive
 * entries that share a showName: one pass maps each showName to its run, and the other keeps the
 * runs as an ordered list. The third pass indexes every entry by key. All tables are public static
 * fields filled once during class initialization, so callers read them directly with no setup
 * call.
 */
package com.talvoria.qtx.custom.tools;

import com.talvoria.qtx.model.secretary.MsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgTypeRegistry {

    /**
     * Order matters here: the grouping below only merges an entry whose showName equals that of
     * the entry just before it, so entries meant to share a group must stay adjacent.
     * Arrays.asList gives a fixed-size list, so calling add or remove on it throws.
     */
    public static final List<MsgType> allTypes = Arrays.asList(
            new MsgType("cjqy", "创建企业",               "团队操作"),
            new MsgType("jsqy", "解散企业",               "团队操作"),
            new MsgType("zdlz", "主动离职",               "团队操作"),
            new MsgType("bdlz", "被动离职",               "团队操作"),
            new MsgType("yqjr", "邀请加入",               "团队操作"),
            new MsgType("yqty", "邀请同意",               "团队操作"),
            new MsgType("yqjj", "邀请拒绝",               "团队操作"),
            new MsgType("sqty", "申请同意",               "团队操作"),
            new MsgType("sqjj", "申请拒绝",               "团队操作"),
            new MsgType("sqjr", "申请加入",               "团队操作"),
            new MsgType("task_fs",       "任务完成查看",  "任务"),
            new MsgType("task_fwp",       "任务完成待评价",   "任务"),
            new MsgType("task_fws",       "完成待审",  "任务"),
            new MsgType("task_jss",       "任务接收全员看",   "任务"),
            new MsgType("task_naf",       "完成审核不通过",   "任务"),
            new MsgType("task_nes",       "新增工作项查看",   "任务"),
            new MsgType("task_pjs",       "任务评价查看", "任务"),
            new MsgType("task_ups",       "任务进度更新查看",       "任务"),
            new MsgType("task_wr",       "任务发布待接收",  "任务"),
            new MsgType("task_jjs",       "任务拒绝",       "任务"),
            new MsgType("xstask_cy",       "参与",  "悬赏"),
            new MsgType("xstask_fb",       "发布",  "悬赏"),
            new MsgType("xstask_gjj",       "提交工件集",  "悬赏"),
            new MsgType("xstask_over",       "结束",  "悬赏"),
            new MsgType("tsq_needToSee",       "同事圈@",  "同事圈"),
            new MsgType("tsq_comment",       "同事圈评论",  "同事圈"),
            new MsgType("tsq_commentReqly",       "同事圈回复",  "同事圈"),
            new MsgType("tp",       "投票",  "投票"),
            new MsgType("flq",       "福利券",  "福利券"),
            new MsgType("flq_hdfb",       "福利券活动发布",  "福利券"),
            new MsgType("flq_get",       "福利券定向接收",  "福利券"),
            new MsgType("xw",       "头条",  "头条"),
            new MsgType("tz",       "通知",  "通知"),
            new MsgType("chuxing_sp_tg",       " 出行审批通过",  "出行"),
            new MsgType("chuxing_sp_jj",       " 出行审批拒绝",  "出行"),
            new MsgType("chuxing_sp",       " 出行审批",  "出行"),
            new MsgType("chuxing_report",       " 出行报告",  "出行"),
            new MsgType("chuxing_sp_report",       " 出行报告",  "出行"),
            new MsgType("qingjia_sp_tg",       " 请假审批通过",  "请假"),
            new MsgType("qingjia_sp_jj",       " 请假审批拒绝",  "请假"),
            new MsgType("qingjia_sp",       " 请假审批",  "请假"),
            new MsgType("hd_fb",       "活动发布",  "活动"),
            new MsgType("hd_qx",       "活动取消",  "活动"),
            new MsgType("mtg_new",      "发起新会议",  "会议"),
            new MsgType("mtg_canceled",  "取消会议",   "会议"),
            new MsgType("mtg_report",   "新建/编辑会议报告", "会议"),
            new MsgType("form_cp",      "工作汇报",    "工作汇报"),
            new MsgType("form_pl",      "工作汇报",    "工作汇报"),
            new MsgType("mp_sp", "微审批",  "微审批"),
            new MsgType("mp_sp_tg", "微审批",  "微审批"),
            new MsgType("mp_sp_jj", "微审批",  "微审批"),
            new MsgType("mp_sp_my", "微审批",  "微审批"),
            new MsgType("mp_cp", "微审批", "微审批")
    );

    /**
     * One map per run of consecutive equal showNames, in list order; each map is keyed by key, so
     * iterating a single map does not follow list order.
     */
    public static final List<Map<String, MsgType>> groupedTypes;
    public static final Map<String, MsgType> typesByKey;
    /**
     * This initializer runs before the static block because static initializers execute in textual
     * order. final fixes only the references; all three maps remain mutable HashMaps.
     */
    public static final Map<String, Map<String, MsgType>> typesByShowName = new HashMap<>();

    static {
        String currentShowName = null;
        Map<String, MsgType> currentGroup = null;

        // Group types by showName for typesByShowName
        for (MsgType type : allTypes) {
            // On the first entry currentShowName is null, so equals returns false and a new group
            // starts; that is why currentGroup is never null when the true branch puts into it.
            if(type.getShowName().equals(currentShowName)){
                currentGroup.put(type.getKey(),type);
            }else{
                if(currentGroup != null){
                    // If a showName reappears after a different one, this put replaces the earlier
                    // run's map, so only the last run for that name survives. Example: showNames
                    // x, x, y, x leave x mapped to the final one-entry group.
                    typesByShowName.put(currentShowName, currentGroup);
                }
                currentGroup = new HashMap<>();
                currentGroup.put(type.getKey(),type);
            }
            currentShowName = type.getShowName();
        }
        // A group is only stored when the next one starts, so the last run is flushed here after
        // the loop.
        typesByShowName.put(currentShowName, currentGroup);

        // Group types by showName for groupedTypes
        groupedTypes = new ArrayList<>();
        // Resetting both variables makes the second pass start fresh; without it the first pass's
        // final group would be added to the list first.
        currentGroup = null;
        currentShowName = null;
        for (MsgType type : allTypes) {
            if(type.getShowName().equals(currentShowName)){
                currentGroup.put(type.getKey(),type);
            }else{
                if(currentGroup != null){
                    // Unlike the map pass, a showName that reappears later produces a separate
                    // list element instead of overwriting the earlier one.
                    groupedTypes.add(currentGroup);
                }
                currentGroup = new HashMap<>();
                currentGroup.put(type.getKey(),type);
            }
            currentShowName = type.getShowName();
        }
        groupedTypes.add(currentGroup);

        // Create a map by key for typesByKey map
        typesByKey = new HashMap<>();
        // When two entries share a key, the later one in allTypes replaces the earlier one, both
        // here and inside a group map.
        for (MsgType type : allTypes) {
            typesByKey.put(type.getKey(), type);
        }
    }
}
