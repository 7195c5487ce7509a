/*
 * Prepares and finishes a member-picking screen whose settings and picks live in the static fields
 * of PeopleChoiceState rather than in Intent extras. createIntent resets that state, loads the
 * preselected members into selectedNodes keyed by open id, stores the limits and returns an Intent
 * for one of two activities; the other builders only fill in defaults and call it. While the
 * screen runs, getNodesToAdd and addMembers update selectedNodes as boxes change. confirmSelection
 * then turns selectedNodes into a CommonMemberInfo list for either a caller's filter or
 * finishSelection. createIntent must run before the other methods, since they read the state it
 * sets.
 */
package com.talvoria.qtx.activity.sys.peoplechoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.talvoria.qtx.activity.contacts.node.Data;
import com.talvoria.qtx.activity.contacts.node.DeptMember;
import com.talvoria.qtx.activity.contacts.node.DeptMemberForSelect;
import com.talvoria.qtx.activity.contacts.node.JreduTreeUtil;
import com.talvoria.qtx.activity.contacts.node.TreeNode;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.event.PeopleChoiceEvent;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.apply.CommonMemberInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 人员选择的静态方法：
 * 用于构建 Intent、添加成员、收集已选成员和确认选择。
 */
public class PeopleChoiceLauncher {

    /**
     * Splits excludedIds on commas, so "a,b" gives {"a","b"} and null or empty gives an empty set,
     * then parses selectedJson as a CommonMemberInfo list; Gson returns null for null or empty
     * JSON, which createIntent replaces with an empty list. maxCount and ignoreLimit are passed on
     * in the order createIntent expects, which differs from this method's own parameter order.
     */
    public static Intent createIntentFromJson(Activity context, String excludedIds, int limitType, boolean includeSelected, String selectedJson, String title, boolean ignoreLimit, int maxCount) {
        HashSet<String> excluded = new HashSet<>();
        if (!TextUtils.isEmpty(excludedIds)) {
            excluded.addAll(Arrays.asList(excludedIds.split(",")));
        }
        Gson gson = new Gson();
        ArrayList<CommonMemberInfo> selected = (ArrayList<CommonMemberInfo>) gson.fromJson(
                selectedJson, new TypeToken<ArrayList<CommonMemberInfo>>() {
                }.getType());
        return createIntent(context, excluded, limitType, includeSelected, selected, title, maxCount, ignoreLimit, null, PeopleChoiceState.SelectionMode.NONE, null);
    }

    /**
     * Builds the launch Intent and sets up the shared state as a side effect; the Intent carries
     * no extras, so the target activity must read PeopleChoiceState. When org is null,
     * currentOpenId comes from the app environment and orgInfo is looked up by the current user's
     * mrOrg id.
     */
    public static Intent createIntent(Activity context, HashSet<String> excludedOpenIds, int limitType, boolean includeSelected,
                                      ArrayList<CommonMemberInfo> selectedMember, String title, int maxCount, boolean ignoreLimit,
                                      OrgInfo org, PeopleChoiceState.SelectionMode mode, CommonPeopleChoiceActivity.MemberFilter callback) {
        // Reset comes first so that the selectedMembers result of an earlier launch, which is not
        // reassigned here, does not survive into this one.
        PeopleChoiceState.reset();
        PeopleChoiceState.selectionMode = mode;

        if (selectedMember == null) {
            selectedMember = new ArrayList<>();
        }

        if (org != null) {
            PeopleChoiceState.orgInfo = org;
            PeopleChoiceState.currentOpenId = PeopleChoiceState.orgInfo.getOpenId();
        } else {
            PeopleChoiceState.currentOpenId = AppEnvironment.getInstance().getOpenId();
            AppEnvironment.getInstance();
            PeopleChoiceState.orgInfo = AppEnvironment.getCurrentUser().getOrgInfoByOrgId(AppEnvironment.getCurrentUser().getMrOrg().getId_());
        }

        // 初始化已选节点
        PeopleChoiceState.selectedNodes = new LinkedHashMap<>();
        // Preselected members are wrapped as DeptMember objects carrying only id, name and head
        // picture, then turned into tree nodes so they have the same shape as nodes picked on
        // screen.
        List<DeptMember> selectedDeptMembers = new ArrayList<>();
        for (CommonMemberInfo member : selectedMember) {
            DeptMember deptMember = new DeptMember(member.getMemId());
            deptMember.setMemname(member.getName());
            deptMember.setHeadpic(member.getHeadPic());
            selectedDeptMembers.add(deptMember);
        }
        Data jreduSelected = new Data(selectedDeptMembers);
        try {
            List<TreeNode> nodes = JreduTreeUtil.convertEntityToNodes(jreduSelected);
            for (TreeNode node : nodes) {
                // LinkedHashMap keeps first-insertion order, so collectSelectedMembers later
                // returns members in this order; a repeated open id keeps one entry, with the
                // later node replacing the earlier one in its original position.
                PeopleChoiceState.selectedNodes.put(node.getDeptMember().getOpenid(), node);
            }
        } catch (IllegalAccessException e) {
            // On failure the error is only logged, selectedNodes stays empty and the Intent is
            // still built, so the screen opens with nothing preselected.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        PeopleChoiceState.excludedOpenIds = excludedOpenIds;
        PeopleChoiceState.limitType = limitType;
        PeopleChoiceState.includeSelected = includeSelected;
        PeopleChoiceState.title = title;
        PeopleChoiceState.maxCount = maxCount;
        PeopleChoiceState.ignoreLimit = ignoreLimit;
        PeopleChoiceState.selectCallback = callback;

        Intent intent;
        // Users with the create or manager role in orgInfo get CommonPeopleChoiceForManager and
        // everyone else gets CommonPeopleChoiceActivity; orgInfo must be non-null at this point.
        if (PeopleChoiceState.orgInfo.isHasCreateOrManagerRole()) {
            intent = new Intent(context, CommonPeopleChoiceForManager.class);
        } else {
            intent = new Intent(context, CommonPeopleChoiceActivity.class);
        }
        return intent;
    }

    public static Intent createIntentWithOrg(Activity context, HashSet<String> excludedOpenIds, int limitType, boolean includeSelected, ArrayList<CommonMemberInfo> selectedMember, String title, OrgInfo org, boolean Ignorelimit) {
        // Uses maxSelectCount (99999) as maxCount, SelectionMode.NONE and no filter, with the
        // given org.
        return createIntent(context, excludedOpenIds, limitType, includeSelected, selectedMember, title, PeopleChoiceState.maxSelectCount, Ignorelimit, org, PeopleChoiceState.SelectionMode.NONE, null);
    }

    public static Intent createIntentSimple(Activity context, HashSet<String> excludedOpenIds, int limitType, boolean includeSelected, ArrayList<CommonMemberInfo> selectedMember, String title, boolean Ignorelimit) {
        // Same defaults as createIntentWithOrg, but the current user's organisation is used.
        return createIntent(context, excludedOpenIds, limitType, includeSelected, selectedMember, title, PeopleChoiceState.maxSelectCount, Ignorelimit, null, PeopleChoiceState.SelectionMode.NONE, null);
    }

    public static Intent createIntentWithCallback(Activity context, HashSet<String> excludedOpenIds, int limitType, boolean includeSelected, ArrayList<CommonMemberInfo> selectedMember, String title, boolean Ignorelimit, CommonPeopleChoiceActivity.MemberFilter selectCallback) {
        // Like createIntentSimple, but confirmSelection will hand the result to selectCallback
        // instead of finishSelection.
        return createIntent(context, excludedOpenIds, limitType, includeSelected, selectedMember, title, PeopleChoiceState.maxSelectCount, Ignorelimit, null, PeopleChoiceState.SelectionMode.NONE, selectCallback);
    }

    /**
     * 从 selectedNodes 收集当前已选成员信息
     */
    private static List<CommonMemberInfo> collectSelectedMembers() {
        // Builds one CommonMemberInfo per entry, in selectedNodes order; the name comes from the
        // node name and the other fields from its DeptMember. An empty map gives an empty list,
        // and the result is an ArrayList, which getSelectedMembers relies on.
        List<CommonMemberInfo> members = new ArrayList<>();
        Iterator iter = PeopleChoiceState.selectedNodes.keySet().iterator();
        while (iter.hasNext()) {
            String openId = (String) iter.next();
            TreeNode node = PeopleChoiceState.selectedNodes.get(openId);
            CommonMemberInfo member = new CommonMemberInfo();
            member.setMemId(node.getDeptMember().getOpenid());
            member.setName(node.getNodeName());
            member.setHeadPic(node.getDeptMember().getHeadpic());
            member.setImUn(node.getDeptMember().getImUn());
            member.setDeptName(node.getDeptMember().getDeptName());
            member.setZhiwei(node.getDeptMember().getZhiwei());
            members.add(member);
        }
        return members;
    }

    /**
     * 获得选中框变更之后新增的节点
     */
    public static List<TreeNode> getNodesToAdd(Context context, List<DeptMemberForSelect> nodes) {
        List<DeptMemberForSelect> toAddList = new ArrayList<>();
        List<DeptMember> candidates = new ArrayList<>();

        // First pass drops every node whose open id is in excludedOpenIds, comparing the ids one
        // by one.
        for (DeptMemberForSelect node : nodes) {
            boolean exist = false;
            for (String openid : PeopleChoiceState.excludedOpenIds) {
                if (openid.equals(node.getOpenid())) {
                    exist = true;
                    break;
                }
            }

            if (exist == false) {
                toAddList.add(node);
            }
        }

        // A node that is already selected is removed if it is now unchecked and otherwise left
        // alone; a node not yet selected becomes a candidate only if it is checked. Removals take
        // effect here, so they stand even if addMembers later refuses the candidates.
        for (DeptMemberForSelect node : toAddList) {
            boolean exist = false;

            if (PeopleChoiceState.selectedNodes.containsKey(node.getOpenid())) {
                if (!node.isChecked()) {
                    PeopleChoiceState.selectedNodes.remove(node.getOpenid());
                }
                exist = true;
            }

            if (!exist) {
                if (node.isChecked()) {
                    candidates.add(node);
                }
            }
        }

        // Returns the newly added nodes, or null when addMembers refuses the batch for the limit.
        return addMembers(context, candidates);
    }

    /**
     * 确认选择：收集已选成员，有回调则通过回调，否则完成选择
     */
    public static void confirmSelection(Activity activity) {
        // When a callback is set, the list goes only to its filter, and finishSelection is not
        // called here.
        List<CommonMemberInfo> allSelectedMembers = collectSelectedMembers();

        if (PeopleChoiceState.selectCallback != null) {
            PeopleChoiceState.selectCallback.filter(allSelectedMembers, activity);
        } else {
            finishSelection(allSelectedMembers, activity);
        }
    }

    /**
     * 完成选择，存储结果并发送事件通知
     */
    public static void finishSelection(List<CommonMemberInfo> allSelectedMembers, Activity activity) {
        // 存储选择结果
        PeopleChoiceState.setSelectedMembers(allSelectedMembers);

        // 发送事件
        de.greenrobot.event.EventBus.getDefault().post(new PeopleChoiceEvent());
    }

    /**
     * Adds members to selectedNodes as new tree nodes and returns those nodes, or shows
     * limitReachedMessage and returns null; on null, selectedNodes is left as it was. Callers must
     * treat null as a refusal, not as an empty result.
     */
    public static List<TreeNode> addMembers(Context context, List<? extends DeptMember> members) {
        // A batch larger than maxCount is refused before any filtering, even if most of it is
        // already selected.
        if (members.size() <= PeopleChoiceState.maxCount) {
            List<TreeNode> nodes = new ArrayList<>();
            for (DeptMember member : members) {
                // Excluded and already selected ids are skipped, so they add no node and do not
                // count twice toward the limit.
                if (!PeopleChoiceState.excludedOpenIds.contains(member.getOpenid()) && !PeopleChoiceState.selectedNodes.containsKey(member.getOpenid())) {
                    TreeNode node = new TreeNode(member.getOpenid(), member.getMemname(), false, false, member);
                    node.setDeptMember(member);
                    nodes.add(node);
                }
            }

            // Excluded members count toward the limit when includeSelected is true. Example:
            // maxCount 5, includeSelected, 2 excluded, 2 selected and 2 new gives 6, so the batch
            // is refused; with includeSelected false the count is 4 and it is accepted.
            int selectCount = PeopleChoiceState.includeSelected ? PeopleChoiceState.excludedOpenIds.size() : 0;
            selectCount += nodes.size() + PeopleChoiceState.selectedNodes.size();
            // With maxCount 1 the count check is skipped and the previous pick is cleared, even
            // when nodes is empty, so a new pick replaces the old one.
            if (PeopleChoiceState.maxCount == 1) {
                PeopleChoiceState.selectedNodes.clear();
            } else if (selectCount > PeopleChoiceState.maxCount) {
                AppUtils.showToast(context, PeopleChoiceState.limitReachedMessage);
                return null;
            }

            for (TreeNode node : nodes) {
                PeopleChoiceState.selectedNodes.put(node.getDeptMember().getOpenid(), node);
            }
            return nodes;
        } else {
            AppUtils.showToast(context, PeopleChoiceState.limitReachedMessage);
            return null;
        }
    }
}
