/*
 * Holds one order as shown in an order list, plus two static lookups that turn int codes into
 * Chinese display labels. Order-state codes run from -1 (all orders) through 1 to 8, and payment
 * codes run from 1 to 5. getState and getPayment return the raw ints, which callers pass to
 * getOrderStateDesc and getPayTypeDesc for text. Prices, dates and times are stored as strings
 * exactly as set, with no parsing or formatting here. The branch id can be read and written under
 * two names, because the shop-id accessors use the same field.
 */
package com.talvoria.qtx.model;

public class OrderListItemBean {
	/**
	 * An order never carries this value as its own state; it stands for the "all orders" choice,
	 * and getOrderStateDesc labels it "全部".
	 */
	public static final int ORDER_STATE_ALL = -1;//全部订单
	public static final int ORDER_STATE_NOTPAY = 1; //待付款
	public static final int ORDER_STATE_WAIT_DELIVERY = 2;//待发货
	public static final int ORDER_STATE_WAIT_CONFIRM_DELIVERY = 3;//待确认收货
	public static final int ORDER_STATE_CONSUMED = 4;//待评价
	public static final int ORDER_STATE_COMMENTED = 5;//已完成
	public static final int ORDER_STATE_WAITRETURN = 6;//退货中
	public static final int ORDER_STATE_RETURNED = 7;//已退货
	public static final int ORDER_STATE_CANCELED = 8;//已取消

	public static final int STATE_INNERPAY = 1;//支付宝客户端支付
	public static final int STATE_WAPPAY = 2;//支付宝网页支付
	public static final int STATE_COMEPAY = 3;//到店支付
	public static final int STATE_DELIVERPAY = 4;//货到付款
	public static final int STATE_WECHATPAY = 5;//微信支付

	private boolean isTuan = false;//是否拼团订单

	private String consumeType;//消费类型

	private String orderTime;//下单时间
	private String orderDate;//下单日期

	private String orderPrice;//订单价格
	private String phone;//电话
	private String remark;//备注
	private String sendAddress;//送货地址
	private String contactName;//联系人
	private String branchId;//店铺id
	private String consumeTypeDesc;//消费类型描述
	private String order_id;//订单id

	/**
	 * Int flag that is 0 until setIsCanReturn is called; nothing in this class tests its value.
	 */
	private int isCanReturn = 0;
	/**
	 * Paired with getPayTypeDesc, which labels the STATE_* codes 1 to 5 and falls back to the
	 * in-store label for any other value, including the default 0.
	 */
	private int payment;// 支付方式
	/**
	 * Compared against the ORDER_STATE_* codes by getOrderStateDesc; any value outside -1 and 1 to
	 * 8, including the default 0, gets an empty label.
	 */
	private int state;// 状态
	private int productCount;// 商品数量

	private String goodTotPrice;//商品总价
	private String ownDeliveryAddr; // 自提地点
	private String deliveryNo;//快递单号
	private String deliveryPrice;//快递费用
	/**
	 * The array reference is stored and returned as given, so changing the array after
	 * setOrderImageUrls or getOrderImageUrls also changes what this bean holds; null stays null.
	 */
	private String[] orderImageUrls;

	/**
	 * Starts as an empty string, while the other string fields start as null, so reading it before
	 * any set returns "" rather than null.
	 */
	private String expressCompanyNameForSearch = "";//快递查询公司名字

	/**
	 * Walks an if-else chain and keeps the empty starting value when no branch matches: code 3
	 * gives "待收货", while 9 or 0 gives "".
	 */
	public static String getOrderStateDesc(int orderState){
		String orderState_ = "";
		if (orderState == ORDER_STATE_ALL){
			orderState_ = "全部";
		}else if (orderState == ORDER_STATE_NOTPAY){
			orderState_ = "待付款";
		}else if (orderState == ORDER_STATE_WAIT_DELIVERY){
			orderState_ = "待发货";
		}else if (orderState == ORDER_STATE_WAIT_CONFIRM_DELIVERY){
			orderState_ = "待收货";
		}else if (orderState == ORDER_STATE_CONSUMED){
			orderState_ = "待评价";
		}else if (orderState == ORDER_STATE_COMMENTED){
			orderState_ = "已完成";
		}else if (orderState == ORDER_STATE_WAITRETURN){//退货中
			orderState_ = "退货中";
		}else if (orderState == ORDER_STATE_RETURNED){//已退货
			orderState_ = "已退货";
		}else if (orderState == ORDER_STATE_CANCELED){//已取消
			orderState_ = "已取消";
		}
		return orderState_;
	}
	/**
	 * Starts from the in-store label and overwrites it only on a match, so an unknown code such as
	 * 0 or 6 returns "到店支付", the same text as code 3.
	 */
	public static String getPayTypeDesc(int payType){
		String payDesc = "到店支付";

		if (payType == OrderListItemBean.STATE_INNERPAY){
			payDesc = "支付宝客户端支付";
		}else if (payType == STATE_WAPPAY){
			payDesc = "支付宝网页支付";
		}else if (payType == STATE_COMEPAY){
			payDesc = "到店支付";
		}else if (payType == STATE_DELIVERPAY){
			payDesc = "货到付款";
		}else if (payType == STATE_WECHATPAY){
			payDesc = "微信支付";
		}
		return payDesc;
	}
	public static boolean isExpressDelivery(String deliverType){//是否是第三方配送
		return true;
	}

	public String getBranchId() {
		return branchId;
	}

	public String getConsumeType() {
		return consumeType;
	}

	public String getConsumeTypeDesc() {
		return consumeTypeDesc;
	}

	public String getContactName() {
		return contactName;
	}

	public String getDeliveryNo() {
		return deliveryNo;
	}

	public String getDeliveryPrice() {
		return deliveryPrice;
	}

	public String getExpressCompanyNameForSearch() {
		return expressCompanyNameForSearch;
	}

	public String getGoodTotPrice() {
		return goodTotPrice;
	}

	public int getIsCanReturn() {
		return isCanReturn;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String[] getOrderImageUrls() {
		return orderImageUrls;
	}

	public String getOrderPrice() {
		return orderPrice;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getOrder_id() {
		return order_id;
	}

	public String getOwnDeliveryAddr() {
		return ownDeliveryAddr;
	}

	public int getPayment() {
		return payment;
	}

	public String getPhone() {
		return phone;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getRemark() {
		return remark;
	}

	public String getSendAddress() {
		return sendAddress;
	}
	/**
	 * Alias of getBranchId: both return branchId, so the shop id and the branch id are always the
	 * same value here.
	 */
	public String getShopId() {
		return branchId;
	}

	public int getState() {
		return state;
	}

	public boolean isTuan() {
		return isTuan;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public void setConsumeType(String consumeType) {
		this.consumeType = consumeType;
	}

	public void setConsumeTypeDesc(String consumeTypeDesc) {
		this.consumeTypeDesc = consumeTypeDesc;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
	}

	public void setDeliveryPrice(String deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public void setExpressCompanyNameForSearch(String expressCompanyNameForSearch) {
		this.expressCompanyNameForSearch = expressCompanyNameForSearch;
	}

	public void setGoodTotPrice(String goodTotPrice) {
		this.goodTotPrice = goodTotPrice;
	}

	public void setIsCanReturn(int isCanReturn) {
		this.isCanReturn = isCanReturn;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setOrderImageUrls(String[] orderImageUrls) {
		this.orderImageUrls = orderImageUrls;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setOwnDeliveryAddr(String ownDeliveryAddr) {
		this.ownDeliveryAddr = ownDeliveryAddr;
	}

	public void setPayment(int payment) {
		this.payment = payment;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	/**
	 * Writes branchId, so it overwrites any value set through setBranchId, and the reverse is also
	 * true.
	 */
	public void setShopId(String shopId) {
		this.branchId = shopId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTuan(boolean tuan) {
		isTuan = tuan;
	}
}
