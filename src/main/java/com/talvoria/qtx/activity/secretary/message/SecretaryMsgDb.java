/*
 * Wraps Sugar ORM reads and deletes over stored SecretaryMsgBean rows, each tied to a user through
 * the UID column. The delete methods build where clauses with positional ? parameters.
 * deleteMsgsOutsideOrgs picks one of them on a background thread, based on the login user's
 * organization list. The read methods return one newest or oldest row, or a page of rows older
 * than a given time.
 */
package com.talvoria.qtx.activity.secretary.message;

import android.text.TextUtils;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.model.LoginUserBean;
import com.talvoria.qtx.model.OrgInfo;
import com.talvoria.qtx.model.secretary.SecretaryBean.SecretaryMsgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.talvoria.qtx.custom.tools.AppUtils.isEmpty;

public class SecretaryMsgDb {

    /**
     * Removes every stored row for the user and returns the count that deleteAll reports.
     */
    public static int deleteAllByUid(String uid) {
        String whereClause = "UID = ?";
        return SugarRecord.deleteAll(SecretaryMsgBean.class, whereClause, uid);
    }

    /**
     * 删除 excepts 企业信息以外的消息
     */
    public static int deleteByUidAndOrgs(String uid, String... excepts) {
        long startTime = System.currentTimeMillis();
        final String AND = " AND ";

        List<String> params = new ArrayList<>();

        String whereClause = "UID = ?";
        params.add(uid);

        // Each exclusion adds one ORGID != ? term and one parameter in the same order, so
        // placeholders and values stay aligned. For excepts {a, b, c} the clause is UID = ? AND  (
        // ORGID != ? AND ORGID != ? AND ORGID != ? ) with params [uid, a, b, c], while a single
        // value skips the parentheses. With no values the loop does not run and the clause stays
        // UID = ?, so every row of the user is deleted.
        if (excepts.length == 1) {
            whereClause += AND + "ORGID != ?";
            params.add(excepts[0]);
        } else {
            for (int i = 0; i < excepts.length; i++) {
                if (i == 0) {
                    whereClause += AND + " ( ORGID != ?";
                } else if (i == excepts.length - 1) {
                    whereClause += AND + "ORGID != ? )";
                } else {
                    whereClause += AND + "ORGID != ?";
                }
                params.add(excepts[i]);
            }
        }

        int count = SugarRecord.deleteAll(SecretaryMsgBean.class, whereClause, params.toArray(new String[params.size()]));

        AppLog.info("删除企业信息:" + whereClause + "\n" + params.toString() + " 删除 " + count + "个");

        AppLog.info("删除企业信息耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");

        return count;
    }

    /**
     * 依据 userId 和 orgInfo 提前删除数据库中的信息
     */
    public static void deleteMsgsOutsideOrgs(final LoginUserBean user) {
        // Runs on a new thread, so the caller returns before the deletes finish; a null user or
        // null organization list makes the thread do nothing.
        new Thread(() -> {
            if (user != null && user.getOrgInfo() != null) {

                List<String> exceptOrg = new ArrayList<>();
                for (OrgInfo orgInfo : user.getOrgInfo()) {
                    exceptOrg.add(orgInfo.getOrgId());
                }

                // An empty list means no organization is kept, so all of the user's rows are
                // removed.
                if (exceptOrg.size() == 0) {
                    // 删除该用户的所有数据
                    deleteAllByUid(user.getUid());
                } else {
                    deleteByUidAndOrgs(user.getUid(), exceptOrg.toArray(new String[exceptOrg.size()]));
                }
            }
        }).start();
    }

    /**
     * find the newest msg
     */
    public static SecretaryMsgBean getNewestMsg(String uid) {
        Select<SecretaryMsgBean> q = Select.from(SecretaryMsgBean.class);
        // 没有待办内容的是消息
        q.where(Condition.prop("UID").eq(uid), Condition.prop("WORK_MSG").eq(null));
        // Descending CREATETIME with limit 1 gives the latest matching row; null is returned when
        // the user has none.
        List<SecretaryMsgBean> result = q.orderBy("CREATETIME DESC").limit("1").list();
        if (!isEmpty(result)) {
            SecretaryMsgBean bean = result.get(0);
            AppLog.verbose(bean.toString());
            return bean;
        }
        return null;
    }

    /**
     * 只查找最新的一条消息数据
     */
    public static SecretaryMsgBean findNewestMsg(String uid) {
        Select<SecretaryMsgBean> q = Select.from(SecretaryMsgBean.class);
        // Unlike getNewestMsg, no WORK_MSG condition is applied, so a pending-work row is returned
        // if it is the latest.
        q.where(Condition.prop("UID").eq(uid));
        List<SecretaryMsgBean> result = q.orderBy("CREATETIME DESC").limit("1").list();
        if (!isEmpty(result)) {
            SecretaryMsgBean bean = result.get(0);
            AppLog.verbose(bean.toString());
            return bean;
        }
        return null;
    }

    /**
     * find the oldest msg
     */
    public static SecretaryMsgBean getOldestMsg(String uid) {
        Select<SecretaryMsgBean> q = Select.from(SecretaryMsgBean.class);
        // 没有待办内容的是消息
        q.where(Condition.prop("UID").eq(uid), Condition.prop("WORK_MSG").eq(null));
        List<SecretaryMsgBean> result = q.orderBy("CREATETIME ASC").limit("1").list();
        SecretaryMsgBean msg = null;
        if (!isEmpty(result)) {
            msg = result.get(0);
            AppLog.verbose(msg.toString());
        }
        return msg;
    }

    /**
     * 分页查询消息
     *
     * @param endTime    定义一个查询上限值
     * @param assignType 逗号分隔的业务类型
     * @param pageSize   不大于 0 时不限制条数
     */
    public static List<SecretaryMsgBean> queryMsgPage(String uid, Date endTime, String assignOrg, String assignType, int pageSize) {
        final String AND = " AND ";
        final String comma = ",";
        final String PLACE_HOLDER = " ?";
        final String CLOSEP = " )";

        long startTime = System.currentTimeMillis();
        // Fetching newest first makes the limit keep the rows closest to endTime.
        Select<SecretaryMsgBean> q = Select.from(SecretaryMsgBean.class).orderBy("CREATETIME DESC");
        String where = "UID = ?";

        List<String> params = new ArrayList<>();
        params.add(uid);

        // endTime is exclusive and sent as epoch milliseconds text, so a row created exactly at
        // endTime is not returned again.
        if (endTime != null) {
            where += AND + "CREATETIME < ?";
            params.add(endTime.getTime() + "");
        }

        if (!TextUtils.isEmpty(assignOrg)) {
            where += AND + "ORGID = ?";
            params.add(assignOrg);
        }

        // One placeholder is added per type, then the trailing comma is cut and the list closed:
        // assignType "a,b" gives YWTYPE IN ( ?, ? ), with a and b appended after uid and any time
        // or org values.
        if (!TextUtils.isEmpty(assignType)) {
            where += AND + "YWTYPE IN (";
            String[] types = assignType.split(comma);
            if (types.length != 0) {
                for (int i = 0; i < types.length; i++) {
                    if (types[i] != null) {
                        where += PLACE_HOLDER + comma;
                        params.add(types[i]);
                    }
                }
            }
            where = where.substring(0, where.length() - 1) + CLOSEP;
        }

        q.where(where, params.toArray(new String[params.size()]));

        if (pageSize > 0) {
            q.limit(String.valueOf(pageSize));
        }

        List<SecretaryMsgBean> list = q.list();
        AppLog.verbose("查询语句->" + where);
        AppLog.verbose("查询参数->" + params.toString());
        // Reversing turns the descending page into oldest-first order: with pageSize 20, the 20
        // newest rows before endTime come back earliest first.
        Collections.reverse(list);
        AppLog.info("查询上一页（" + pageSize + "）耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");
        return list;
    }
}
