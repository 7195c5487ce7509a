/*
 * Drives an attendance sign-in screen. It loads sign info from the attendance API, picks the
 * current rule and checks the device against it: the map location must fall within the rule's
 * radius, and when the rule requires Wi-Fi, the connected BSSID must match one of the rule's
 * addresses. It then submits the sign and loads settlement history into a rule list. All state
 * lives in signInfo, which only a successful loadSignInfo sets, so every other method either
 * returns early or does nothing through safe calls until that first load succeeds. Rule changes
 * flow through changeRule, then refreshRuleState, which reruns the range and Wi-Fi checks and
 * pushes the results to the activity.
 */
package com.telbelix.sign.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.wifi.WifiManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.google.gson.reflect.TypeToken
import com.evroren.rxutil.net.RFUtil
import com.evroren.rxutil.paser.BaseParser
import com.evroren.rxutil.rx.RxObserver
import com.util.DensityUtils
import com.telbelix.api.AttendanceApi
import com.telbelix.model.KqRule
import com.telbelix.model.KqSettlementDetail
import com.telbelix.model.KqSettlementInfo
import com.telbelix.model.SignV2InfoData
import com.telbelix.model.WifiSetting
import com.telbelix.view.sign.SignV2Activity
import com.telbelix.view.sign.adapter.SignRulesAdapter
import com.talvoria.qtx.activity.R
import com.talvoria.qtx.custom.config.AppEnvironment
import com.talvoria.qtx.custom.tools.AppLog
import com.talvoria.qtx.custom.widget.PlainLinkSpan
import com.talvoria.qtx.custom.widget.dialog.DefaultAlertDialog
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

class SignV2Presenter(mActivity: SignV2Activity) {

    val activity: SignV2Activity = mActivity

    /**
     * Formats the epoch-millisecond day keys from loadMoreSettlements into header rows with a
     * weekday, and Locale.CHINA fixes the weekday names.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA)

    /**
     * Reset on every successful loadSignInfo, and only ever written in this class.
     */
    var timestamp: Long = System.currentTimeMillis()

    /**
     * Replaced as a whole on each successful load, while applySettlement, changeRule and
     * submitSign change its fields in place.
     */
    var signInfo: SignV2InfoData? = null

    @SuppressLint("WifiManagerLeak")
    private val wifiLazy = lazy {
        activity.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * One API instance, created on first access, is shared by the load, sign and history requests.
     */
    private val apiLazy = lazy {
        RFUtil.initApi(AttendanceApi::class.java, false)
    }

    /**
     * Makes the whole text a link that reloads with the current rule id, which is null when no
     * load has succeeded yet, so the retry then becomes a plain first load.
     */
    private fun buildRetrySpan() {
        val string = "点击重试"
        val spannableStringBuilder = SpannableStringBuilder(string)
        spannableStringBuilder.setSpan(object : PlainLinkSpan(Color.parseColor("#0099f0")) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                loadSignInfo(curRoleId)
            }
        }, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        activity.showLocStatus("获取信息失败", spannableStringBuilder)
    }

    /**
     * A missing map or location fix becomes 0.0, and isInRange treats latitude 0.0 as having no
     * fix.
     */
    private fun getCurrentLocation(): LatLng {
        val baiduMap = activity.baiduMap
        return LatLng(baiduMap?.locationData?.latitude ?: 0.0, baiduMap?.locationData?.longitude ?: 0.0)
    }

    /**
     * A non-null kqRuleId marks a rule switch, which changes the error handling. The site default
     * is worked out at each call as "longitude,latitude" (longitude first), or null when there is
     * no fix.
     */
    fun loadSignInfo(kqRuleId: String? = null,
            site: String? = if (activity.baiduMap?.locationData != null) "${activity.baiduMap?.locationData?.longitude},${activity.baiduMap?.locationData?.latitude}" else null) {
        activity.showProgress()
        apiLazy.value
                .saveMemberKqRule(null, kqRuleId, site)
                .subscribe(object : RxObserver<BaseParser>() {
                    override fun onNext(t: BaseParser) {
                        super.onNext(t)
                        if (t.isSuccess) {
                            signInfo = t.returnObj(object : TypeToken<SignV2InfoData>() {}.type)
                            timestamp = System.currentTimeMillis()

                            signInfo?.also {
                                var roleId = signInfo?.curRoleId
                                // Keeps the day and time from the server apart from the ones
                                // applySettlement later overwrites, and loadMoreSettlements
                                // queries by targetDayTmp.
                                signInfo?.targetDayTmp = it.targetDay
                                signInfo?.targetTimeTmp = it.targetTime
                                if (roleId.isNullOrEmpty()) {
                                    val rules = signInfo?.kqRules
                                    if (!rules.isNullOrEmpty()) {
                                        // 当前规则 id 为空时，改用第一个规则的 id（该 id 仍可能为 null）
                                        roleId = rules[rules.keys.elementAt(0)]?.id_
                                        AppLog.error(
                                                "修复后的curRoleId：$roleId" +
                                                " ------修复后，id 也可能为null，之后满足条件才需要修复 "
                                              )
                                    }
                                }
                                // changeRule sets the id, notifies the activity and reruns the
                                // range and Wi-Fi checks; it is skipped when no id could be found.
                                roleId?.also { changeRule(it) }
                            }
                            signInfo?.kqRules?.also {
                                // The switch icon shows only when there are two or more rules. The
                                // early return skips both the "no attendance needed" status and
                                // the dismissProgress after the if, so progress is dismissed here
                                // first.
                                if (it.isNotEmpty()) {
                                    val signRules = activity.findViewById<View>(R.id.img_change_address)
                                    signRules.visibility = if ((signInfo?.kqRules?.size
                                                               ?: 0) > 1) View.VISIBLE else View.INVISIBLE
                                    activity.hideStatus()
                                    activity.dismissProgress()
                                    return
                                }
                            }
                            // Reached only when kqRules is null or empty.
                            activity.showLocStatus("您在【${AppEnvironment.getCurrentUser()?.mrOrg?.short_name_ ?: "当前团队"}】内无需考勤打卡", "")
                        } else {
                            buildRetrySpan()
                            // For a rule switch the server message gives way to a fixed failure
                            // text, yet the retry link is still shown.
                            DensityUtils.showMessage(activity, if (kqRuleId != null) "切换规则失败" else t.baseRetrofitBean.msg)
                        }
                        activity.dismissProgress()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // A failed switch only shows a message and leaves the previous screen in
                        // place, while a failed initial load shows the retry link.
                        if (kqRuleId != null) {
                            DensityUtils.showMessage(activity, "切换规则失败")
                        } else {
                            buildRetrySpan()
                        }
                        activity.dismissProgress()
                    }
                })
    }

    fun getCurrentRule(): KqRule? {
        // Returns null when there is no info, no rule map, or curRoleId is not a key of the map.
        return signInfo?.kqRules?.get(signInfo?.curRoleId)
    }

    fun canSignIn(kqRule: KqRule): Boolean {
        // The && short-circuits, so Wi-Fi is checked only when in range, and isInRange always
        // updates the arrive status first.
        return isInRange(kqRule) && isWifiSatisfied(kqRule)
    }

    /**
     * The distance is rounded up to whole meters, and -1 marks a missing fix, which falls outside
     * 0..range. For example, with range 300 a distance of 120.4 becomes 121, is in range and
     * reports 121-300 = -179. Without a fix, -1-300 = -301 is reported and the result is false.
     */
    fun isInRange(kqRule: KqRule, currentLocation: LatLng? = getCurrentLocation()): Boolean {
        if (currentLocation == null) return false
        val ruleLocation = getRuleLatLng(kqRule)
        val durationMeters = if (0.0 == currentLocation.latitude) {
            -1.0
        } else {
            ceil(DistanceUtil.getDistance(ruleLocation, currentLocation))
        }
        val inRange = durationMeters in 0.0..kqRule.range.toDouble()
        activity.updateArriveStatus(currentLocation, durationMeters - kqRule.range, inRange)
        return inRange
    }

    fun matchWifiSetting(kqRule: KqRule): WifiSetting? {
        // Compares the BSSID without regard to case and returns the first setting that matches; it
        // returns null when no BSSID is available or nothing matches.
        val currentBSSID = wifiLazy.value.connectionInfo?.bssid?.lowercase()

        if (currentBSSID != null) {
            kqRule.wifiSettings.forEach { wifi ->
                if (wifi.macAddr.lowercase() == currentBSSID) {
                    return wifi
                }
            }
        }

        return null
    }

    fun isWifiSatisfied(kqRule: KqRule): Boolean {
        // A rule that does not require Wi-Fi always passes.
        if (!kqRule.needWifi) return true

        return matchWifiSetting(kqRule) != null
    }

    fun getRuleLatLng(item: KqRule): LatLng {
        // site is read as [latitude, longitude], and any other size gives 0,0.
        return LatLng(if (item.site.size == 2) item.site[0] else 0.0, if (item.site.size == 2) item.site[1] else 0.0)
    }

    fun submitSign() {
        val info = signInfo ?: return
        val rule = getCurrentRule() ?: return
        // A single location snapshot serves both the range check and the coordinates sent, so the
        // two cannot differ.
        val location = getCurrentLocation()
        if (!isInRange(rule, location)) {
            DensityUtils.showTip(activity, "您不在签到范围（x）")
            return
        }
        val wifi = matchWifiSetting(rule)
        // Repeats the rule checks right before sending and shows a tip instead of calling the
        // server when one fails.
        if (rule.needWifi && wifi == null) {
            DensityUtils.showTip(activity, "签到失败，手机未连接打卡WIFI（x）")
            return
        }
        activity.showProgress()
        apiLazy.value
                .doKqSign(null,
                          AppEnvironment.getCurrentUser().mrOrg.id_,
                          curRoleId,
                          info.targetDay.toString(),
                          info.targetTime.toString(),
                          "${location.longitude},${location.latitude}",
                          rule.siteName,
                          wifi?.id_,
                          wifi?.name,
                          wifi?.macAddr,
                          "A_${AppEnvironment.getInstance().deviceId}",
                          "")
                .subscribe(object : RxObserver<BaseParser>() {
                    override fun onNext(t: BaseParser) {
                        super.onNext(t)
                        // The server message is shown whether or not the sign succeeded.
                        DensityUtils.showMessage(activity, t.baseRetrofitBean.msg)
                        if (t.isSuccess) {
                            activity.playSignAnimation()
                            val newInfo: LinkedHashMap<String, KqSettlementDetail> = t.returnObj(object : TypeToken<LinkedHashMap<String, KqSettlementDetail>>() {}.type)
                            // Returned entries are merged into kqSettlement by key, overwriting
                            // existing keys, and the detail is then looked up by targetTime as a
                            // string.
                            signInfo?.kqSettlement?.putAll(newInfo)

                            activity.showRuleDetail(getCurrentRule()!!.name, signInfo?.kqSettlement?.get(signInfo?.targetTime.toString()))
                        }
                        activity.dismissProgress()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        activity.dismissProgress()
                    }
                })
    }

    val curRoleId: String?
        get() {
            return signInfo?.curRoleId
        }

    fun changeRule(kqRuleId: String) {
        // The id is stored even when it is not a key; the two lookups then do nothing and
        // refreshRuleState returns early.
        signInfo?.curRoleId = kqRuleId
        signInfo?.kqRules?.get(signInfo?.curRoleId)?.also {
            activity.onRuleSelected(it)
        }
        signInfo?.kqRules?.get(signInfo?.curRoleId)?.also {
            activity.showRuleDetail(it.name, signInfo?.kqSettlement?.get(signInfo?.targetTime.toString()))
        }
        refreshRuleState()
    }

    fun loadMoreSettlements() {
        val info = signInfo
        activity.showProgress()
        // Asks for settlement days starting from the day first returned by the server, not from
        // the day applySettlement chose.
        apiLazy.value
                .getMemberKqNdays(null, info?.targetDayTmp.toString(), curRoleId)
                .subscribe(object : RxObserver<BaseParser>() {
                    override fun onNext(t: BaseParser) {
                        super.onNext(t)
                        if (t.isSuccess) {
                            val newInfo: LinkedHashMap<String, KqSettlementInfo> = t.returnObj(object : TypeToken<LinkedHashMap<String, KqSettlementInfo>>() {}.type)
                            if (newInfo.size == 0) {
                                DensityUtils.showTip(activity, "没有更多")
                                return
                            } else {
                                // Builds a flat list with one header row per day, then one row per
                                // detail for day type "0", or a single empty row for any other
                                // type. selected is the row whose day+expectSignTime equals
                                // targetDay+targetTime, and 0 (the first header) when none
                                // matches. For example, day A of type "0" with two details and day
                                // B of type "1" give five rows, and if A's second detail matches,
                                // selected is 2.
                                val rules = ArrayList<SignRulesAdapter.RowItem>()
                                var selected = 0

                                newInfo.entries.forEach {
                                    val key = it.key
                                    val value = it.value
                                    rules.add(SignRulesAdapter.RowItem(dateFormat.format(key.toLong()), null))
                                    if (value.dayType == "0") {
                                        value.detailMap.entries.forEach {
                                            val settlementDetail = it.value
                                            rules.add(SignRulesAdapter.RowItem(null, settlementDetail))
                                            if (settlementDetail.expectSignTime + settlementDetail.day == (signInfo?.targetDay
                                                                                                                  ?: 0) + (signInfo?.targetTime
                                                                                                                                   ?: 0)) {
                                                selected = rules.size - 1
                                            }
                                        }
                                    } else {
                                        rules.add(SignRulesAdapter.RowItem(null, null))
                                    }
                                }
                                activity.showRules(rules, selected)
                            }
                        } else {
                            DensityUtils.showMessage(activity, t.baseRetrofitBean.msg)
                        }
                        activity.dismissProgress()
                    }

                    // Also dismisses progress, so dismissProgress may run twice for one request.
                    override fun onComplete() {
                        super.onComplete()
                        activity.dismissProgress()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        activity.dismissProgress()
                    }
                })
    }

    /**
     * The current rule is left out, and the rest are ordered by distance minus range, which
     * measures how far outside its radius each one is. For example, a rule 500 m away with range
     * 600 (-100) comes before one 200 m away with range 50 (150).
     */
    fun getSortedRules(currentLocation: LatLng?): ArrayList<KqRule> {
        val kqRules = ArrayList<KqRule>()
        signInfo?.kqRules?.forEach { rule ->
            if (rule.value.id_ != signInfo?.curRoleId) {
                kqRules.add(rule.value)
            }
        }

        val comparator = Comparator<KqRule> { o1, o2 ->
            compareValues(
                    DistanceUtil.getDistance(currentLocation, getRuleLatLng(o1)) -
                    o1.range,
                    DistanceUtil.getDistance(currentLocation, getRuleLatLng(o2)) -
                    o2.range)
        }
        if (kqRules.size > 1) kqRules.sortWith(comparator)
        return kqRules
    }

    fun refreshRuleState() {
        val rule = getCurrentRule() ?: return
        // Called only for its side effect of updating the arrive status; canSignIn then reads the
        // location and Wi-Fi again.
        isInRange(rule)
        activity.setRuleNameIcon(rule.needWifi, isWifiSatisfied(rule))
        activity.setSignButtonEnabled(canSignIn(rule))
    }

    fun applySettlement(kqSettlementDetail: KqSettlementDetail, flag: Boolean?) {
        DensityUtils.showTip(activity, "已为您切换打卡时间")
        // The key is worked out before targetDay is overwritten. For example, with an old
        // targetDay of 1000, a chosen day of 2000 and an expectSignTime of 30, tToday is 2030 and
        // the key is "1030".
        val tToday = kqSettlementDetail.expectSignTime + kqSettlementDetail.day
        val tDay = tToday - (signInfo?.targetDay ?: 0)
        signInfo?.kqSettlement?.put("$tDay", kqSettlementDetail)
        signInfo?.targetDay = kqSettlementDetail.day
        signInfo?.targetTime = kqSettlementDetail.expectSignTime
        signInfo?.dayType = "0"
        val curRule = getCurrentRule()
        if (curRule != null) {
            activity.showRuleDetail(curRule.name, signInfo?.kqSettlement?.get("$tDay"))
        }
        // Submits at once with the new target day and time; submitSign still refuses when out of
        // range or when required Wi-Fi is missing.
        submitSign()
    }

    fun showWifiTips() {
        val wifiSettings = getCurrentRule()?.wifiSettings
        var text = ""
        // Names are joined with commas and the trailing comma is cut off; if no Wi-Fi settings
        // exist, a message tells the user none are set for this office.
        if (wifiSettings != null && wifiSettings.isNotEmpty()) {
            wifiSettings.forEach {
                text += "${it.name},"
            }
            text = text.substring(0, text.length - 1)
            text = "您可尝试将手机连接到以下WIFI后，继续完成考勤打卡\n$text"
        } else {
            text = "当前办公地点未设定考勤WiFi，请联系团队管理员关闭WiFi打卡"
        }
        // Both button callbacks are empty, so the dialog only shows the text.
        DefaultAlertDialog.buildDefaultAlert(activity, text, "我知道了", null, object : DefaultAlertDialog.ButtonListener {
            override fun onNegative() {}

            override fun onPositive(editText: String?) {}
        }).show()
    }
}
