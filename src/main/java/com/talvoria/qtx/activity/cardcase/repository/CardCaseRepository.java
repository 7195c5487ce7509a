/*
 * Static helpers read and write the Sugar ORM table of CardCaseNormalItem rows, matching rows by
 * cardId. A row carries three flags (IS_SC, IS_ME, IS_ORG_SC) that hold "1" or "0", an ORG_ID list
 * in which each org id is followed by a comma, and a cs value; cs "0" means the row is deleted
 * rather than saved. Save paths merge the incoming data into the first stored row with the same
 * cardId, and saveOrDelete decides between update and removal from the flags. Single-card saves
 * and deletes post a CardCaseEvent on EventBus so listeners can refresh. The methods named Async,
 * plus clearAll, run their work on the RxJava io scheduler, and the rest run on the caller's
 * thread.
 */
package com.talvoria.qtx.activity.cardcase.repository;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import com.orm.SugarRecord;
import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.misc.Prefs;
import com.talvoria.qtx.custom.tools.AppLog;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.event.CardCaseEvent;
import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 存储库主要针对名片盒里数据库记录进行操作
 */
public class CardCaseRepository {

    /**
     * RxJava 2 rejects null from map, so the async lambdas return this shared object, and nothing
     * reads it.
     */
    private static final Object NO_RESULT = new Object();

    /**
     * 根据业务卡片的cardId获取到本地库的对应的卡片
     */
    public static CardCaseNormalItem findExisting(CardCaseNormalItem card) {
        // Only the first match is used when several rows share a cardId, and a null result is what
        // callers take as "not stored yet".
        List<CardCaseNormalItem> ls = findByCardId(card.getCardId());
        if (AppUtils.isEmpty(ls)) {
            return null;
        }
        return ls.get(0);
    }

    /**
     * 查找出用户收藏的名片
     */
    public static List<CardCaseNormalItem> findCollected() {
        return SugarRecord.find(CardCaseNormalItem.class, "IS_SC = ?", new String[]{"1"}, null, "PY ASC,CARD_ID ASC", null);
    }

    /**
     * 查询出某一企业收藏的
     */
    public static List<CardCaseNormalItem> findOrgCollectedByOrg(String orgId) {
        // The LIKE pattern finds orgId anywhere in the comma list, so a row whose ORG_ID is "a,b,"
        // matches org "b".
        return SugarRecord.find(CardCaseNormalItem.class, "IS_ORG_SC = ? AND ORG_ID LIKE ?", new String[]{"1", "%" + orgId + "%"}, null, "PY ASC,CARD_ID ASC", null);
    }

    public static List<CardCaseNormalItem> findOrgCollectedByKeyword(String keyword, String orgId) {
        final String like = "%" + keyword + "%";
        return SugarRecord.find(CardCaseNormalItem.class, "IS_ORG_SC = ? AND ORG_ID LIKE ? AND ( XM LIKE ? OR O_NAME LIKE ? )", new String[]{"1", "%" + orgId + "%", like, like}, null, "PY ASC,CARD_ID ASC", null);
    }

    public static void saveOrgCollect(CardCaseNormalItem item, String orgId) {
        // An existing row takes the incoming hp, oName, py, xm and cs. A new item is saved exactly
        // as passed in, with only makeIndex applied.
        CardCaseNormalItem e = findExisting(item);
        boolean isInsert = e == null;
        CardCaseNormalItem card = isInsert ? item : e;
        if (isInsert) {
            AppLog.verbose("新增一个企业收藏数据: " + item.toString());
        } else {
            card.setHp(item.getHp());
            card.setoName(item.getoName());
            card.setPy(item.getPy());
            card.setXm(item.getXm());
            card.setCs(item.getCs());
            card.setIsOrgSc("1");
            // Appends "orgId," to the list unless it is already there. A null list starts as
            // empty, so adding org "b" gives "b,".
            if (card.getOrgId() == null || !card.getOrgId().contains(orgId)) {
                card.setOrgId((card.getOrgId() == null ? "" : card.getOrgId()) + orgId + ",");
            }
            AppLog.verbose("新增一个企业收藏数据: " + card.toString());
            //cs 为 0 时删除
            if ("0".equals(card.getCs())) {
                SugarRecord.delete(card);
                EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, card));
                return;
            }
        }
        card.makeIndex();
        SugarRecord.save(card);
        EventBus.getDefault().post(new CardCaseEvent(isInsert ? CardCaseEvent.CardAction.INSERT : CardCaseEvent.CardAction.UPDATE, card));
    }

    /**
     * 添加个人接口的数据收藏或我的数据
     */
    public static void saveCollect(CardCaseNormalItem item, boolean isMe) {
        // Updates the same fields as saveOrgCollect but sets only the isMe or isSc flag, leaving
        // the other flags and the org list unchanged.
        CardCaseNormalItem e = findExisting(item);
        boolean isInsert = e == null;
        CardCaseNormalItem card = isInsert ? item : e;
        if (isInsert) {
            AppLog.verbose("新增一个" + (isMe ? "我自己的" : "我收藏的") + "名片: " + item.toString());
        } else {
            card.setHp(item.getHp());
            card.setoName(item.getoName());
            card.setPy(item.getPy());
            card.setCs(item.getCs());
            card.setXm(item.getXm());
            if (isMe) {
                card.setIsMe("1");
            } else {
                card.setIsSc("1");
            }
            AppLog.verbose("更新一个" + (isMe ? "我自己的" : "我收藏的") + "名片: " + card.toString());
            //cs 为 0 时删除
            if ("0".equals(card.getCs())) {
                SugarRecord.delete(card);
                EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, card));
                return;
            }
        }
        card.makeIndex();
        SugarRecord.save(card);
        EventBus.getDefault().post(new CardCaseEvent(isInsert ? CardCaseEvent.CardAction.INSERT : CardCaseEvent.CardAction.UPDATE, card));
    }

    public static void saveOrgCollectList(List<CardCaseNormalItem> list, String orgId) {
        // A flag of "1" merges the item and "0" removes this org's mark. Any other value, such as
        // null or "2", skips the item.
        for (CardCaseNormalItem item : list) {
            if ("1".equals(item.getIsOrgSc())) {
                saveOrgCollect(item, orgId);
            } else if ("0".equals(item.getIsOrgSc())) {
                removeOrgFrom(item);
            }
        }
    }

    public static void saveCollectList(List<CardCaseNormalItem> list, boolean isMe) {
        for (CardCaseNormalItem item : list) {
            // The isMe argument decides whether isMe or isSc is read and which save or clear path
            // runs for that item.
            if ("1".equals(isMe ? item.getIsMe() : item.getIsSc())) {
                saveCollect(item, isMe);
            } else if ("0".equals(isMe ? item.getIsMe() : item.getIsSc())) {
                if (isMe) {
                    unsetMine(item);
                } else {
                    unCollect(item);
                }
            }
        }
    }

    /**
     * Clears only the "mine" flag, and saveOrDelete then keeps the row if another flag is still
     * "1".
     */
    private static void unsetMine(CardCaseNormalItem origin) {
        CardCaseNormalItem card = findExisting(origin);
        if (card == null) {
            return;
        }
        card.setIsMe("0");
        saveOrDelete(card);
    }

    public static List<CardCaseNormalItem> findMine() {
        return SugarRecord.find(CardCaseNormalItem.class, "IS_ME = ?", new String[]{"1"}, null, "PY ASC,CARD_ID ASC", null);
    }

    public static List<CardCaseNormalItem> findCollectedByKeyword(String keyword) {
        final String like = "%" + keyword + "%";
        return SugarRecord.find(CardCaseNormalItem.class, "IS_SC = ? AND ( XM LIKE ? OR O_NAME LIKE ? )", new String[]{"1", like, like}, null, "PY ASC,CARD_ID ASC", null);
    }

    /**
     * 取消收藏
     */
    public static void unCollect(CardCaseNormalItem origin) {
        // When cs is "0", the stored row for the card is deleted asynchronously.
        if ("0".equals(origin.getCs())) {
            // The stored copy, when one is found, is the object that gets deleted and carried by
            // the DELETE event. The incoming object is used only when nothing matches.
            CardCaseNormalItem stored = findExisting(origin);
            deleteAsync(stored != null ? stored : origin);
            return;
        }

        CardCaseNormalItem card = findExisting(origin);
        if (card == null) {
            return;
        }
        card.setIsSc("0");
        saveOrDelete(card);
    }

    /**
     * 添加企业收藏
     */
    public static void addOrgAsync(String cardId, String orgId) {
        // Runs on the io thread and does nothing, posting no event, when no row has this cardId.
        // For example, an ORG_ID of "a," with org "b" becomes "a,b,". An org already in the list
        // is not appended again.
        Observable.just(cardId)
                .map(cid -> {
                    List<CardCaseNormalItem> ls = findByCardId(cid);
                    if (!AppUtils.isEmpty(ls)) {
                        CardCaseNormalItem e = ls.get(0);
                        if (!TextUtils.isEmpty(e.getOrgId())) {
                            if (!e.getOrgId().contains(orgId)) {
                                e.setOrgId(e.getOrgId() + orgId + ",");
                            }
                        } else {
                            e.setOrgId(orgId + ",");
                        }
                        e.setIsOrgSc(TextUtils.isEmpty(e.getOrgId()) ? "0" : "1");
                        SugarRecord.save(e);
                        EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.UPDATE, e));
                    }
                    return NO_RESULT;
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static List<CardCaseNormalItem> findByCardId(String cardId) {
        return SugarRecord.find(CardCaseNormalItem.class, "CARD_ID = ?", cardId);
    }

    /**
     * 清除所有数据
     */
    public static void clearAll() {
        // Runs on the io thread and wipes both the "CardCaseListActivity" preferences and every
        // card row. No CardCaseEvent is posted, so listeners are not told.
        Observable.just(1)
                .map(ignored -> {
                    // 清除本地偏好记录
                    Prefs.get(AppUtils.appContext, "CardCaseListActivity").clear();
                    //清除数据库
                    return SugarRecord.deleteAll(CardCaseNormalItem.class);
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 取消企业收藏，收藏
     */
    public static void removeOrgFrom(CardCaseNormalItem origin) {
        CardCaseNormalItem item = findExisting(origin);
        if (item == null) {
            //数据库里已经没有了，直接返回
            return;
        }
        // The org removed is the current user's default org, not one passed in by the caller.
        String orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
        if (item.getOrgId() != null && item.getOrgId().contains(orgId)) {
            String cur = item.getOrgId();
            String tbr = orgId + ",";
            // Removing "orgId," keeps the trailing-comma format, so "a,b," minus org "a" leaves
            // "b,". saveOrDelete then sets isOrgSc to "0" if the list is now empty.
            String nw = cur.replace(tbr, "");
            item.setOrgId(nw);
        } else if (TextUtils.isEmpty(item.getCardId())) {
            item.setIsOrgSc("0");
        }
        saveOrDelete(item);
    }

    /**
     * 删除 orgId 为空的数据，并将收藏与我的标志为 1 的数据重置为 2
     */
    public static void cleanupInvalid() {
        // Runs synchronously and posts no events. Rows with no org are deleted.
        Prefs.get(AppUtils.appContext, "CardCaseListActivity").remove("card_case_my_s_t");
        SugarRecord.deleteAll(CardCaseNormalItem.class, "ORG_ID IS NULL OR ORG_ID = \"\"");
        List<CardCaseNormalItem> ls = SugarRecord.find(CardCaseNormalItem.class, "IS_ME = ? OR IS_SC = ?", "1", "1");
        if (!AppUtils.isEmpty(ls)) {
            for (CardCaseNormalItem card : ls) {
                // "2" is neither "1" nor "0", so these rows leave the IS_SC and IS_ME queries
                // without being deleted. They are written back in one transaction.
                card.setIsSc("2");
                card.setIsMe("2");
            }
            SugarRecord.saveInTx(ls);
        }
    }

    /**
     * cs 为 0 时直接删除；
     * 没有企业收藏、没有收藏、不是自己的（标志全为 0）则彻底删除，
     * 任一标志为 1 则更新
     */
    public static void saveOrDelete(CardCaseNormalItem card) {
        if (card == null) {
            return;
        }
        // The org flag is always recomputed from the list first, so it follows ORG_ID and not
        // whatever value the caller set.
        card.setIsOrgSc(TextUtils.isEmpty(card.getOrgId()) ? "0" : "1");
        if ("0".equals(card.getCs())) {
            SugarRecord.delete(card);
            EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, card));
        } else if ("1".equals(card.getIsOrgSc()) || "1".equals(card.getIsSc()) || "1".equals(card.getIsMe())) {
            SugarRecord.save(card);
            AppLog.verbose("取消收藏一个数据，但未删除：" + card.toString());
            EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.UPDATE, card));
        } else if ("0".equals(card.getIsOrgSc()) && "0".equals(card.getIsSc()) && "0".equals(card.getIsMe())) {
            AppLog.verbose("彻底删除数据: " + card.toString());
            // purgeByCardId also posts its own DELETE event from the io thread, so this path
            // produces two DELETE events for the card.
            purgeByCardId(card.getCardId());
            EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, card));
        }
    }

    /**
     * 彻底删除数据
     */
    public static void purgeByCardId(String cardId) {
        // Deletes every row with this cardId, not only the first one. The event carries a fresh
        // item that holds only the cardId, because the stored rows are already gone.
        Observable.just(cardId)
                .map(id -> {
                    AppLog.verbose("彻底删除数据 ID: " + id);
                    SugarRecord.deleteAll(CardCaseNormalItem.class, "CARD_ID=?", id);

                    CardCaseNormalItem card = new CardCaseNormalItem();
                    card.setCardId(id);

                    EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, card));
                    return NO_RESULT;
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void deleteAsync(CardCaseNormalItem card) {
        // Deletes just the given record on the io thread. Other rows that share its cardId are
        // kept.
        Observable.just(card)
                .map(cc -> {
                    AppLog.verbose("彻底删除数据: " + cc.toString());

                    SugarRecord.delete(cc);
                    EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, cc));
                    return NO_RESULT;
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 更新详情
     * cs 为 1 且有任一收藏标志时合并保存，否则交给 saveOrDelete
     */
    public static void updateDetailAsync(CardCaseNormalItem card) {
        Observable.just(card)
                .map(cc -> {
                    // The current user's default org is read on the io thread, and it is the only
                    // org this update can add or remove.
                    String orgId = AppEnvironment.getCurrentUser().getMrOrg().getId_();
                    AppLog.verbose("详情更新数据 ID: " + cc.toString());

                    // cs "0" removes every row with this cardId, whatever the flags say.
                    if ("0".equals(cc.getCs())) {
                        SugarRecord.deleteAll(CardCaseNormalItem.class, "CARD_ID=?", cc.getCardId());
                        EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.DELETE, cc));
                    } else {
                        if ("1".equals(cc.getCs()) && ("1".equals(cc.getIsMe())
                                || "1".equals(cc.getIsOrgSc())
                                || "1".equals(cc.getIsSc()))) {

                            List<CardCaseNormalItem> ls = findByCardId(cc.getCardId());
                            if (!AppUtils.isEmpty(ls)) {
                                CardCaseNormalItem e = ls.get(0);
                                e.setHp(cc.getHp());
                                e.setoName(cc.getoName());
                                e.setCs(cc.getCs());
                                e.setXm(cc.getXm());
                                // An empty py falls back to the lower-cased pinyin of xm, so
                                // sorting by PY still works.
                                e.setPy(TextUtils.isEmpty(cc.getPy()) ? AppUtils.toPinyin(cc.getXm()).toLowerCase() : cc.getPy());
                                e.makeIndex();
                                // isSc and isMe are overwritten from the incoming card, unlike the
                                // save paths, which only ever set them to "1".
                                e.setIsSc(cc.getIsSc());
                                e.setIsMe(cc.getIsMe());
                                // Only the current org's entry changes. It is added when the
                                // incoming isOrgSc is "1" and it is missing, and removed when it
                                // is "0" and present. For example, the list "a," with current org
                                // "b" and isOrgSc "1" becomes "a,b,".
                                if (!TextUtils.isEmpty(e.getOrgId())) {
                                    if (e.getOrgId().contains(orgId)) {
                                        if ("0".equals(cc.getIsOrgSc())) {
                                            e.setOrgId(e.getOrgId().replace(orgId + ",", ""));
                                        }
                                    } else {
                                        if ("1".equals(cc.getIsOrgSc())) {
                                            e.setOrgId(e.getOrgId() + orgId + ",");
                                        }
                                    }
                                } else {
                                    if ("1".equals(cc.getIsOrgSc())) {
                                        e.setOrgId(orgId + ",");
                                    }
                                }
                                e.setIsOrgSc(TextUtils.isEmpty(e.getOrgId()) ? "0" : "1");
                                SugarRecord.save(e);
                                EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.UPDATE, e));
                            } else {
                                // With no stored row, the incoming card is saved as given, without
                                // makeIndex, and reported as INSERT.
                                SugarRecord.save(cc);
                                EventBus.getDefault().post(new CardCaseEvent(CardCaseEvent.CardAction.INSERT, cc));
                            }
                        } else {
                            // saveOrDelete then works from the incoming card's own orgId and
                            // flags, not from the stored row.
                            saveOrDelete(cc);
                        }
                    }
                    return NO_RESULT;
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
