/*
 * Holds one order as a flat set of mostly String fields with plain getters and setters, plus
 * nested lists for status log entries, detail items, appeal records, pictures and extra address
 * points. Values are stored and handed back exactly as given: no accessor converts, copies or
 * checks anything. The one derived value is getItemType, which parses order_type into an int so
 * that a multi-type list adapter from com.chad.library can pick a row layout. Implementing
 * Serializable lets the whole object graph travel through Java object serialization, which ties
 * every nested element type to that interface as well.
 */
package com.calvatec.one.step.city.distribution.bean.json;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Fields with similar names are fully independent: payType and pay_type, dispatchingType and
 * dispatching_type, is_compensate and isCompensate, charging and typeName, order_type and type
 * each have their own storage and accessors, so setting one leaves the other untouched.
 * Serialization needs every non-transient field's runtime value to be Serializable, including each
 * element of log, item, appeal_punish_data, origin_point and destination_point; otherwise
 * ObjectOutputStream throws NotSerializableException. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or removing a field changes it and makes older
 * serialized forms fail to read with InvalidClassException.
 */
public class OrderData<T> implements MultiItemEntity, Serializable {
    /**
     * Key of the record as text; it is the first value toString prints, and no code here checks it
     * for null or uniqueness.
     */
    private String id;
    /**
     * Kept apart from text_code, whose comment gives the same meaning; nothing here copies one
     * into the other, so a caller must read whichever field its data source actually fills.
     */
    private String order_no;//编号
    /**
     * Money values stay as text, so no arithmetic happens in this class; a caller adding
     * total_amount to tip_amount must parse both itself, and new BigDecimal("12.50") plus new
     * BigDecimal("3") gives 15.50 without the rounding that double parsing can bring.
     */
    private String total_amount;//总金额
    private String dispatching_amount;//配送费
    private String pay_amount;//应付金额
    private String discount_amount;//折扣金额
    /**
     * Free text paired with discount_amount; both are stored as given, and nothing checks that a
     * remark exists when a discount does.
     */
    private String discount_remark;
    private String userid;//用户id
    private String username;//用户名
    /**
     * Despite the name, the comment marks this as the combined goods names of the order, not a
     * status or error message.
     */
    private String message;//商品名组合
    private String goods_amount;//支付金额
    private String order_platform;//下单平台
    /**
     * Stored and printed by toString like the other text fields; nothing here parses or checks its
     * format.
     */
    private String order_ip;
    private String tip_amount;//小费
    /**
     * Holds the voucher reference only; voucher details are not kept on this object.
     */
    private String voucher_id;//优惠券id
    private String origin_name;//发件人姓名
    private String origin_mobile;//发件人电话
    private String origin_address;//发件人详细地址
    private String origin_house;//发件人详细门牌号
    /**
     * The origin address comes in two forms that are never kept in sync here: numeric-looking ids
     * in the *_id fields and display names in origin_province, origin_city and origin_district
     * further down.
     */
    private String origin_province_id;//发件人省Id
    private String origin_city_id;
    private String origin_district_id;
    private String origin_street_id;
    /**
     * Coordinates are text; a caller that needs numbers must parse them, and Double.parseDouble
     * throws NullPointerException on null and NumberFormatException on "" or any other non-numeric
     * text.
     */
    private String origin_longitude;//经度，
    private String origin_latitude;
    /**
     * Stored beside the raw coordinates, but nothing here recomputes it when origin_longitude or
     * origin_latitude change, so a caller that changes one must keep the other consistent itself.
     */
    private String origin_geohash;
    private String destination_name;//收件人姓名
    private String destination_mobile;//收件人电话
    private String destination_address;//收件人详细地址
    private String destination_house;//收件人门牌号
    /**
     * Mirrors the origin id fields for the receiving end; the matching display names sit in
     * destination_province, destination_city and destination_district.
     */
    private String destination_province_id;//省
    private String destination_city_id;
    private String destination_district_id;
    /**
     * Spelled without the leading d, and its accessors keep that spelling as
     * getEstination_street_id and setEstination_street_id, so a search for a destination street id
     * accessor finds nothing.
     */
    private String estination_street_id;
    private String destination_longitude;
    private String destination_latitude;
    private String destination_geohash;
    /**
     * Times in this class are plain strings with no format enforced, so comparing two of them only
     * orders correctly if both share the same fixed-width format.
     */
    private String pick_up_time;//预约取件时间
    private String distance;//配送距离
    /**
     * Flag fields such as this one hold codes as text, so tests must use "1".equals(is_cash)
     * rather than == against a literal; the constant-first form also returns false instead of
     * throwing when the field is null.
     */
    private String is_cash;
    private String is_assign;
    private String assign_time;//指定配送员时间
    /**
     * Separate from is_status and order_type; setting acceptance here does not move either of the
     * other state fields.
     */
    private String is_accept;//是否接收订单（0-等待配送，1-接单）
    private String accept_userid;//派送员接单后的用户id
    private String accept_username;//派送员姓名
    private String accept_time;//派送员接单时间（到达取件位置打卡时间）
    /**
     * getItemType parses this field into the adapter view type, so whatever text it holds when the
     * list binds decides the row layout; per the listed codes, "2" yields view type 2.
     */
    private String order_type;//订单状态（1-待付款，2-已付款，3-已关闭，4-已退款，5-已完成）
    /**
     * The comment's code list stops at 0; only the text itself is stored, with no check that it is
     * one of the listed codes.
     */
    private String is_pay;//是否支付（0-未支付，1
    /**
     * A separate field from payType further down, which carries its own listed codes; the two are
     * filled and read independently.
     */
    private String pay_type;//支付方式
    private String pay_no;//交易流水号
    private String pay_time;//支付时间
    /**
     * Stored independently from done_time and is_status; nothing here keeps a completion flag and
     * its time consistent.
     */
    private String is_done;//是否完成 0：未完成 1：已完成
    private String done_time;//完成时间
    /**
     * The same text-flag rule applies to is_delete, is_cancel, is_refund and is_dispatching, whose
     * comments are cut off after the 1 code.
     */
    private String is_delete;//是否删除（0-未删除，1
    private String delete_time;//删除时间（系统自动处理）
    private String is_cancel;//是否取消（0-未取消，1
    private String cancel_time;//取消时间
    private String is_comment;//是否评论（0-未评论，1-已评论）
    private String comment_time;//评论时间
    /**
     * Creation and update times are kept as given; nothing here updates updatetime when a setter
     * runs.
     */
    private String add_time;//添加时间
    private String updatetime;//更新时间
    private String pay_type_time;//交易付款时间
    /**
     * Locking is only recorded here; no setter in this class refuses changes while the flag is
     * set.
     */
    private String is_lock;//订单是否锁定
    private String lock_time;//订单锁定时间：
    private String company_id;//商户id
    private String is_refund;//是否退款（0-未退款，1
    private String refund_time;//退款时间
    private String express_no;//快递单号
    private String express_company;//快递公司
    private String is_dispatching;//是否派送走全程（0-未派送，1
    private String dispatching_time;//全程派送时间：
    /**
     * Income figures are text like the other amounts and need parsing by the caller before any sum
     * or comparison.
     */
    private String membe_income;//会员收入
    private String income;//配送员收入
    /**
     * Unlike is_refund, this flag has its own comment about freight; the two refund flags are
     * separate fields with no link in code.
     */
    private String is_refund_status;//是否退款 运费
    /**
     * Per its comment this holds an id as text, while pics, picture_arr and finish_pic further
     * down hold lists of strings; the single and list forms are unrelated fields.
     */
    private String picture;//图片id
    private String is_check_dispatching;//是否查询距离计算运费（0-未计算，1-已计算）
    private String is_arrival;//是否到达目的地
    private String arrival_time;//到达目的地时间
    /**
     * Display names for the origin region, kept apart from the origin *_id fields above.
     */
    private String origin_province;//发件人省份
    private String origin_city;//发件人市
    private String origin_district;
    private String destination_province;//收件人省份
    private String destination_city;//收件人市
    private String destination_district;
    /**
     * Carries the delivery state codes, which are a different code set from order_type;
     * getItemType reads order_type, not this field.
     */
    private String is_status;//配送状态（0-待分配，1-待接单，2-已取消，3-配送中，4-已完成）
    /**
     * Stored as text; nothing here checks it against income or membe_income.
     */
    private String profits_amount;//收益总金额
    /**
     * Null until set; the getter returns the stored list itself, so adding to it changes this
     * object, and toString prints it through each element's own toString.
     */
    private List<OrderStatusData> log;//订单状态log
    /**
     * Same reference rule as log: setItem stores the caller's list without copying, so later edits
     * to that list show up here.
     */
    private List<OrderDetailsData> item;//订单详细详情
    /**
     * A second order number field beside order_no; both are kept and printed independently.
     */
    private String text_code;//订单编号
    /**
     * The name suggests a person's name while the comment calls it a remark; only the stored text
     * matters to this class.
     */
    private String nickname;//备注
    //高价值订单控制
    private String is_advance;                      //是否预付款0:没有  1:有
    private String advance_amount;                 //预付款金额
    private String doneOrder;                    //代完成订单 0：否 1：是
    /**
     * Stored as text like the other switches; nothing here triggers any reminder.
     */
    private String is_reminder;                    //是否强提醒接单 0：否 1：是
    /**
     * Carries the order type for a confirmation dialog, while typeName carries it for list
     * display; the two are set separately and can differ.
     */
    private String charging;                         //订单类型，  弹出确认框使用
    private String typeName;                          //订单类型，  列表展示使用
    /**
     * A single address text chosen for display; it is not derived here from origin_address or
     * destination_address.
     */
    private String  serviceAddress;                   //目的地地址（取件地址/送货地址）
    /**
     * Independent of dispatching_type, which further down uses a different code set for who
     * delivers.
     */
    private String dispatchingType;//订单类型 1 立即单 2即时单 3快递速送
    /**
     * Separate from isCompensate further down, which stores a consent answer with codes 1 and 2,
     * whereas this one uses 0 and 1.
     */
    private String is_compensate;//0 不是 1 是
    /**
     * Separate from pay_type above; nothing copies a value between them.
     */
    private String payType;//1 微信 2 支付宝 3余额
    /**
     * Both deadline fields are plain text; any countdown or expiry check happens outside this
     * class.
     */
    private String max_dispatching_time;//单子可抢购的博弈时间
    private String max_arrival_time;//单子的最后配送时间
    private String is_abnormal;
    /**
     * An int that defaults to 0 and is distinct from order_type; getItemType does not read it,
     * though toString prints it.
     */
    private int type;
    private String exchang_time;//兑换时间
    private String exChangName;//积分商品兑换名称
    /**
     * Stored and returned as given; nothing here loads or checks the image.
     */
    private String origin_head_img;//商家头像

    /**
     * Codes here are 1 and 2, so a default or missing value of null matches neither.
     */
    private String isCompensate;//是否同意赔付 1：是 2：否

    /**
     * The first review outcome; cAudit, cAuditRemark and cReason hold the second review's outcome
     * separately, and their accessors are named getcAudit, getcAuditRemark and getcReason.
     */
    private String audit;                              //申诉结果：1.成功 2.失败
    private String audit_remark;                     //备注： 审核成功或失败的备注
    private String reason;                           //初审原因
    private String cAudit;                          //复审结果：1.成功 2.失败
    private String cAuditRemark;                    //备注： 审核成功或失败的备注
    private String cReason;                          //复审原因
    /**
     * Distinct from dispatchingType; code that reads delivery mode must pick the field its source
     * fills.
     */
    private String dispatching_type;//配送类型  1-自行配送 0-平台配送


    /**
     * Stored as text next to one_reward_amount; nothing here converts or compares them.
     */
    private String pub_time_sec;
    private String one_reward_amount;

    /**
     * Being a primitive int, an object whose value was never set reads as 0, which the listed
     * codes map to platform dispatch, so absence and an explicit 0 look the same.
     */
    private int accept_type;// 接单方式，0:平台派单 1:抢单
    /**
     * The three counts are text, so a caller checking be_done_num against can_done_num must parse
     * both; string comparison would rank "9" above "10".
     */
    private String can_done_num;// 司机可发单数量
    private String be_done_num; //已发单
    private String be_accept_num; //已接单
    /**
     * last_time and last_time_text are stored side by side; nothing here formats one from the
     * other.
     */
    private String last_time;
    private String last_time_text;
    /**
     * Null until set and returned by reference like the other lists.
     */
    private List<String> offer_districts;
    private String content;//功能描述
    /**
     * Independent of picture_arr and finish_pic; each list is set and read on its own.
     */
    private List<String> pics;//图片

    private List<String> picture_arr;
    private String is_unload;
    /**
     * These int switches default to 0 when never set, so an unset object reads as switched off
     * under a 0-or-1 reading.
     */
    private int is_can_print;
    private int is_can_send_message;
    private int is_open_finish_pic;

    private List<String> finish_pic;
    /**
     * The only field with an initializer: an object made with the constructor starts at "0"
     * instead of null, so "1".equals(getIs_high_value()) is false until a setter changes it, and a
     * setter call with null removes that default.
     */
    private String is_high_value = "0";
    /**
     * A primitive double that reads 0.0 until set.
     */
    private double lujing;
    private String open_advance_type_wallet;

    /**
     * Elements must themselves be Serializable for this object to serialize.
     */
    private List<AppealData> appeal_punish_data;

    /**
     * Both display switches are text codes; the class only stores them, and no accessor hides or
     * shows anything.
     */
    private String is_show_appeal_punish;//是否显示客户差评申诉 0:不显示 1:显示
    private String is_show_appeal_location;//当前端口是否允许申诉错误位置 0:不显示 1:显示


    /**
     * The text flag and the list are separate, so the flag can say more points exist even when
     * origin_point is null or short; callers should check both.
     */
    private String has_more_origin_points;//是否有更多坐标
    private List<AddressData> origin_point;
    private List<AddressData> destination_point;
    private String has_more_destination_points;//是否有更多坐标
    /**
     * Paired with open_advance_type_wallet but stored separately; neither setter touches the
     * other.
     */
    private String open_advance_type_cash;

    public String getOpen_advance_type_cash() {
        return open_advance_type_cash;
    }

    public void setOpen_advance_type_cash(String open_advance_type_cash) {
        this.open_advance_type_cash = open_advance_type_cash;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this object's origin points
     * too.
     */
    public List<AddressData> getOrigin_point() {
        return origin_point;
    }

    /**
     * Stores the given reference without copying; a null argument leaves the field null.
     */
    public void setOrigin_point(List<AddressData> origin_point) {
        this.origin_point = origin_point;
    }

    public List<AddressData> getDestination_point() {
        return destination_point;
    }

    public void setDestination_point(List<AddressData> destination_point) {
        this.destination_point = destination_point;
    }

    public String getHas_more_origin_points() {
        return has_more_origin_points;
    }

    public void setHas_more_origin_points(String has_more_origin_points) {
        this.has_more_origin_points = has_more_origin_points;
    }

    public String getHas_more_destination_points() {
        return has_more_destination_points;
    }

    public void setHas_more_destination_points(String has_more_destination_points) {
        this.has_more_destination_points = has_more_destination_points;
    }

    public String getIs_show_appeal_location() {
        return is_show_appeal_location;
    }

    public void setIs_show_appeal_location(String is_show_appeal_location) {
        this.is_show_appeal_location = is_show_appeal_location;
    }

    public String getIs_show_appeal_punish() {
        return is_show_appeal_punish;
    }

    public void setIs_show_appeal_punish(String is_show_appeal_punish) {
        this.is_show_appeal_punish = is_show_appeal_punish;
    }

    /**
     * Returns the live list or null, so callers iterate only after a null check.
     */
    public List<AppealData> getAppeal_punish_data() {
        return appeal_punish_data;
    }

    public void setAppeal_punish_data(List<AppealData> appeal_punish_data) {
        this.appeal_punish_data = appeal_punish_data;
    }

    public String getOpen_advance_type_wallet() {
        return open_advance_type_wallet;
    }

    public void setOpen_advance_type_wallet(String open_advance_type_wallet) {
        this.open_advance_type_wallet = open_advance_type_wallet;
    }

    public List<String> getFinish_pic() {
        return finish_pic;
    }

    public void setFinish_pic(List<String> finish_pic) {
        this.finish_pic = finish_pic;
    }

    /**
     * Returns "0" for an object whose setter was never called, because of the field initializer.
     */
    public String getIs_high_value() {
        return is_high_value;
    }

    /**
     * Overwrites the "0" default, including with null, since no check is made.
     */
    public void setIs_high_value(String is_high_value) {
        this.is_high_value = is_high_value;
    }

    /**
     * Returns 0.0 when never set; a zero therefore cannot be told apart from a missing value.
     */
    public double getLujing() {
        return lujing;
    }

    public void setLujing(double lujing) {
        this.lujing = lujing;
    }

    /**
     * Returns 0 when never set, like the other int switches.
     */
    public int getIs_open_finish_pic() {
        return is_open_finish_pic;
    }

    public void setIs_open_finish_pic(int is_open_finish_pic) {
        this.is_open_finish_pic = is_open_finish_pic;
    }

    public int getIs_can_send_message() {
        return is_can_send_message;
    }

    public void setIs_can_send_message(int is_can_send_message) {
        this.is_can_send_message = is_can_send_message;
    }

    public int getIs_can_print() {
        return is_can_print;
    }

    public void setIs_can_print(int is_can_print) {
        this.is_can_print = is_can_print;
    }

    public String getIs_unload() {
        return is_unload;
    }

    public void setIs_unload(String is_unload) {
        this.is_unload = is_unload;
    }

    public List<String> getPicture_arr() {
        return picture_arr;
    }

    public void setPicture_arr(List<String> picture_arr) {
        this.picture_arr = picture_arr;
    }

    /**
     * The field is also public, so code can read or write it directly without going through this
     * accessor.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Public and declared among the methods, unlike every other field; direct writes bypass
     * setCode, which itself does nothing more than assign.
     */
    public String code;

    public String getOrigin_head_img() {
        return origin_head_img;
    }

    public void setOrigin_head_img(String origin_head_img) {
        this.origin_head_img = origin_head_img;
    }


    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public List<String> getOffer_districts() {
        return offer_districts;
    }

    public void setOffer_districts(List<String> offer_districts) {
        this.offer_districts = offer_districts;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getLast_time_text() {
        return last_time_text;
    }

    public void setLast_time_text(String last_time_text) {
        this.last_time_text = last_time_text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getAccept_type() {
        return accept_type;
    }

    public void setAccept_type(int accept_type) {
        this.accept_type = accept_type;
    }

    public String getBe_accept_num() {
        return be_accept_num;
    }

    public void setBe_accept_num(String be_accept_num) {
        this.be_accept_num = be_accept_num;
    }

    public String getBe_done_num() {
        return be_done_num;
    }

    public void setBe_done_num(String be_done_num) {
        this.be_done_num = be_done_num;
    }

    /**
     * Returns the raw text; parsing to a number is left to the caller.
     */
    public String getCan_done_num() {
        return can_done_num;
    }

    public void setCan_done_num(String can_done_num) {
        this.can_done_num = can_done_num;
    }

    public String getPub_time_sec() {
        return pub_time_sec;
    }

    public void setPub_time_sec(String pub_time_sec) {
        this.pub_time_sec = pub_time_sec;
    }

    public String getOne_reward_amount() {
        return one_reward_amount;
    }

    public void setOne_reward_amount(String one_reward_amount) {
        this.one_reward_amount = one_reward_amount;
    }

    public String getExChangName() {
        return exChangName;
    }

    public void setExChangName(String exChangName) {
        this.exChangName = exChangName;
    }

    public String getExchang_time() {
        return exchang_time;
    }

    public void setExchang_time(String exchang_time) {
        this.exchang_time = exchang_time;
    }

    /**
     * Not the value getItemType returns; that comes from order_type.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIs_abnormal() {
        return is_abnormal;
    }

    public void setIs_abnormal(String is_abnormal) {
        this.is_abnormal = is_abnormal;
    }

    public String getMax_arrival_time() {
        return max_arrival_time;
    }

    public void setMax_arrival_time(String max_arrival_time) {
        this.max_arrival_time = max_arrival_time;
    }

    public String getMax_dispatching_time() {
        return max_dispatching_time;
    }

    public void setMax_dispatching_time(String max_dispatching_time) {
        this.max_dispatching_time = max_dispatching_time;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getDispatchingType() {
        return dispatchingType;
    }

    public void setDispatchingType(String dispatchingType) {
        this.dispatchingType = dispatchingType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDispatching_amount() {
        return dispatching_amount;
    }

    public void setDispatching_amount(String dispatching_amount) {
        this.dispatching_amount = dispatching_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getDiscount_remark() {
        return discount_remark;
    }

    public void setDiscount_remark(String discount_remark) {
        this.discount_remark = discount_remark;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_platform() {
        return order_platform;
    }

    public void setOrder_platform(String order_platform) {
        this.order_platform = order_platform;
    }

    public String getOrder_ip() {
        return order_ip;
    }

    public void setOrder_ip(String order_ip) {
        this.order_ip = order_ip;
    }

    public String getTip_amount() {
        return tip_amount;
    }

    public void setTip_amount(String tip_amount) {
        this.tip_amount = tip_amount;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getOrigin_name() {
        return origin_name;
    }

    public void setOrigin_name(String origin_name) {
        this.origin_name = origin_name;
    }

    public String getOrigin_mobile() {
        return origin_mobile;
    }

    public void setOrigin_mobile(String origin_mobile) {
        this.origin_mobile = origin_mobile;
    }

    public String getOrigin_address() {
        return origin_address;
    }

    public void setOrigin_address(String origin_address) {
        this.origin_address = origin_address;
    }

    public String getOrigin_house() {
        return origin_house;
    }

    public void setOrigin_house(String origin_house) {
        this.origin_house = origin_house;
    }

    public String getOrigin_province_id() {
        return origin_province_id;
    }

    public void setOrigin_province_id(String origin_province_id) {
        this.origin_province_id = origin_province_id;
    }

    public String getOrigin_city_id() {
        return origin_city_id;
    }

    public void setOrigin_city_id(String origin_city_id) {
        this.origin_city_id = origin_city_id;
    }

    public String getOrigin_district_id() {
        return origin_district_id;
    }

    public void setOrigin_district_id(String origin_district_id) {
        this.origin_district_id = origin_district_id;
    }

    public String getOrigin_street_id() {
        return origin_street_id;
    }

    public void setOrigin_street_id(String origin_street_id) {
        this.origin_street_id = origin_street_id;
    }

    public String getOrigin_longitude() {
        return origin_longitude;
    }

    public void setOrigin_longitude(String origin_longitude) {
        this.origin_longitude = origin_longitude;
    }

    public String getOrigin_latitude() {
        return origin_latitude;
    }

    public void setOrigin_latitude(String origin_latitude) {
        this.origin_latitude = origin_latitude;
    }

    public String getOrigin_geohash() {
        return origin_geohash;
    }

    public void setOrigin_geohash(String origin_geohash) {
        this.origin_geohash = origin_geohash;
    }

    public String getDestination_name() {
        return destination_name;
    }

    public void setDestination_name(String destination_name) {
        this.destination_name = destination_name;
    }

    public String getDestination_mobile() {
        return destination_mobile;
    }

    public void setDestination_mobile(String destination_mobile) {
        this.destination_mobile = destination_mobile;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public void setDestination_address(String destination_address) {
        this.destination_address = destination_address;
    }

    public String getDestination_house() {
        return destination_house;
    }

    public void setDestination_house(String destination_house) {
        this.destination_house = destination_house;
    }

    public String getDestination_province_id() {
        return destination_province_id;
    }

    public void setDestination_province_id(String destination_province_id) {
        this.destination_province_id = destination_province_id;
    }

    public String getDestination_city_id() {
        return destination_city_id;
    }

    public void setDestination_city_id(String destination_city_id) {
        this.destination_city_id = destination_city_id;
    }

    public String getDestination_district_id() {
        return destination_district_id;
    }

    public void setDestination_district_id(String destination_district_id) {
        this.destination_district_id = destination_district_id;
    }

    /**
     * Accessor spelling follows the field name exactly, without the leading d.
     */
    public String getEstination_street_id() {
        return estination_street_id;
    }

    public void setEstination_street_id(String estination_street_id) {
        this.estination_street_id = estination_street_id;
    }

    public String getDestination_longitude() {
        return destination_longitude;
    }

    public void setDestination_longitude(String destination_longitude) {
        this.destination_longitude = destination_longitude;
    }

    public String getDestination_latitude() {
        return destination_latitude;
    }

    public void setDestination_latitude(String destination_latitude) {
        this.destination_latitude = destination_latitude;
    }

    public String getDestination_geohash() {
        return destination_geohash;
    }

    public void setDestination_geohash(String destination_geohash) {
        this.destination_geohash = destination_geohash;
    }

    public String getPick_up_time() {
        return pick_up_time;
    }

    public void setPick_up_time(String pick_up_time) {
        this.pick_up_time = pick_up_time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_cash() {
        return is_cash;
    }

    public void setIs_cash(String is_cash) {
        this.is_cash = is_cash;
    }

    public String getIs_assign() {
        return is_assign;
    }

    public void setIs_assign(String is_assign) {
        this.is_assign = is_assign;
    }

    public String getAssign_time() {
        return assign_time;
    }

    public void setAssign_time(String assign_time) {
        this.assign_time = assign_time;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }

    public String getAccept_userid() {
        return accept_userid;
    }

    public void setAccept_userid(String accept_userid) {
        this.accept_userid = accept_userid;
    }

    public String getAccept_username() {
        return accept_username;
    }

    public void setAccept_username(String accept_username) {
        this.accept_username = accept_username;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    /**
     * Whatever this returns is what getItemType parses, so callers changing order_type also change
     * the row layout chosen for this object.
     */
    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getIs_done() {
        return is_done;
    }

    public void setIs_done(String is_done) {
        this.is_done = is_done;
    }

    public String getDone_time() {
        return done_time;
    }

    public void setDone_time(String done_time) {
        this.done_time = done_time;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(String cancel_time) {
        this.cancel_time = cancel_time;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getPay_type_time() {
        return pay_type_time;
    }

    public void setPay_type_time(String pay_type_time) {
        this.pay_type_time = pay_type_time;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public String getLock_time() {
        return lock_time;
    }

    public void setLock_time(String lock_time) {
        this.lock_time = lock_time;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getExpress_company() {
        return express_company;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }

    public String getIs_dispatching() {
        return is_dispatching;
    }

    public void setIs_dispatching(String is_dispatching) {
        this.is_dispatching = is_dispatching;
    }

    public String getDispatching_time() {
        return dispatching_time;
    }

    public void setDispatching_time(String dispatching_time) {
        this.dispatching_time = dispatching_time;
    }

    public String getMembe_income() {
        return membe_income;
    }

    public void setMembe_income(String membe_income) {
        this.membe_income = membe_income;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIs_refund_status() {
        return is_refund_status;
    }

    public void setIs_refund_status(String is_refund_status) {
        this.is_refund_status = is_refund_status;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getIs_check_dispatching() {
        return is_check_dispatching;
    }

    public void setIs_check_dispatching(String is_check_dispatching) {
        this.is_check_dispatching = is_check_dispatching;
    }

    public String getIs_arrival() {
        return is_arrival;
    }

    public void setIs_arrival(String is_arrival) {
        this.is_arrival = is_arrival;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getOrigin_province() {
        return origin_province;
    }

    public void setOrigin_province(String origin_province) {
        this.origin_province = origin_province;
    }

    public String getOrigin_city() {
        return origin_city;
    }

    public void setOrigin_city(String origin_city) {
        this.origin_city = origin_city;
    }

    public String getOrigin_district() {
        return origin_district;
    }

    public void setOrigin_district(String origin_district) {
        this.origin_district = origin_district;
    }

    public String getDestination_province() {
        return destination_province;
    }

    public void setDestination_province(String destination_province) {
        this.destination_province = destination_province;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public String getDestination_district() {
        return destination_district;
    }

    public void setDestination_district(String destination_district) {
        this.destination_district = destination_district;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public String getProfits_amount() {
        return profits_amount;
    }

    public void setProfits_amount(String profits_amount) {
        this.profits_amount = profits_amount;
    }

    /**
     * Returns the stored list or null; there is no empty-list fallback.
     */
    public List<OrderStatusData> getLog() {
        return log;
    }

    public void setLog(List<OrderStatusData> log) {
        this.log = log;
    }

    /**
     * Same as getLog: the stored reference or null.
     */
    public List<OrderDetailsData> getItem() {
        return item;
    }

    public void setItem(List<OrderDetailsData> item) {
        this.item = item;
    }

    public String getText_code() {
        return text_code;
    }

    public void setText_code(String text_code) {
        this.text_code = text_code;
    }

    public String getIs_advance() {
        return is_advance;
    }

    public void setIs_advance(String is_advance) {
        this.is_advance = is_advance;
    }

    public String getAdvance_amount() {
        return advance_amount;
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    public String getDoneOrder() {
        return doneOrder;
    }

    public void setDoneOrder(String doneOrder) {
        this.doneOrder = doneOrder;
    }

    public String getIs_reminder() {
        return is_reminder;
    }

    public void setIs_reminder(String is_reminder) {
        this.is_reminder = is_reminder;
    }

    public String getCharging() {
        return charging;
    }

    public void setCharging(String charging) {
        this.charging = charging;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getIs_compensate() {
        return is_compensate;
    }

    public void setIs_compensate(String is_compensate) {
        this.is_compensate = is_compensate;
    }

    /**
     * Differs from getIs_compensate only by underscore and case, yet reads a different field with
     * different codes.
     */
    public String getIsCompensate() {
        return isCompensate;
    }

    public void setIsCompensate(String isCompensate) {
        this.isCompensate = isCompensate;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public String getAudit_remark() {
        return audit_remark;
    }

    public void setAudit_remark(String audit_remark) {
        this.audit_remark = audit_remark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * The lowercase c follows directly after get, matching the field name cAudit.
     */
    public String getcAudit() {
        return cAudit;
    }

    public void setcAudit(String cAudit) {
        this.cAudit = cAudit;
    }

    public String getcAuditRemark() {
        return cAuditRemark;
    }

    public void setcAuditRemark(String cAuditRemark) {
        this.cAuditRemark = cAuditRemark;
    }

    public String getcReason() {
        return cReason;
    }

    public void setcReason(String cReason) {
        this.cReason = cReason;
    }

    /**
     * Reads dispatching_type, not dispatchingType; getDispatchingType returns the other field.
     */
    public String getDispatching_type() {
        return dispatching_type;
    }

    public void setDispatching_type(String dispatching_type) {
        this.dispatching_type = dispatching_type;
    }

    /**
     * Builds a debug string by concatenation in field order up to doneOrder; fields such as
     * is_advance, advance_amount, charging, typeName, serviceAddress, the audit fields, code,
     * is_high_value, lujing and the appeal and point lists are left out, so the output does not
     * show the whole object. Null fields print as the text null, and log and item print through
     * their elements' own toString.
     */
    @Override
    public String toString() {
        return "OrderData{" +
                "id='" + id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", total_amount='" + total_amount + '\'' +
                ", dispatching_amount='" + dispatching_amount + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", discount_amount='" + discount_amount + '\'' +
                ", discount_remark='" + discount_remark + '\'' +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", message='" + message + '\'' +
                ", goods_amount='" + goods_amount + '\'' +
                ", order_platform='" + order_platform + '\'' +
                ", order_ip='" + order_ip + '\'' +
                ", tip_amount='" + tip_amount + '\'' +
                ", voucher_id='" + voucher_id + '\'' +
                ", origin_name='" + origin_name + '\'' +
                ", origin_mobile='" + origin_mobile + '\'' +
                ", origin_address='" + origin_address + '\'' +
                ", origin_house='" + origin_house + '\'' +
                ", origin_province_id='" + origin_province_id + '\'' +
                ", origin_city_id='" + origin_city_id + '\'' +
                ", origin_district_id='" + origin_district_id + '\'' +
                ", origin_street_id='" + origin_street_id + '\'' +
                ", origin_longitude='" + origin_longitude + '\'' +
                ", origin_latitude='" + origin_latitude + '\'' +
                ", origin_geohash='" + origin_geohash + '\'' +
                ", destination_name='" + destination_name + '\'' +
                ", destination_mobile='" + destination_mobile + '\'' +
                ", destination_address='" + destination_address + '\'' +
                ", destination_house='" + destination_house + '\'' +
                ", destination_province_id='" + destination_province_id + '\'' +
                ", destination_city_id='" + destination_city_id + '\'' +
                ", destination_district_id='" + destination_district_id + '\'' +
                ", estination_street_id='" + estination_street_id + '\'' +
                ", destination_longitude='" + destination_longitude + '\'' +
                ", destination_latitude='" + destination_latitude + '\'' +
                ", destination_geohash='" + destination_geohash + '\'' +
                ", pick_up_time='" + pick_up_time + '\'' +
                ", distance='" + distance + '\'' +
                ", is_cash='" + is_cash + '\'' +
                ", is_assign='" + is_assign + '\'' +
                ", assign_time='" + assign_time + '\'' +
                ", is_accept='" + is_accept + '\'' +
                ", accept_userid='" + accept_userid + '\'' +
                ", accept_username='" + accept_username + '\'' +
                ", accept_time='" + accept_time + '\'' +
                ", order_type='" + order_type + '\'' +
                ", is_pay='" + is_pay + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", pay_no='" + pay_no + '\'' +
                ", pay_time='" + pay_time + '\'' +
                ", is_done='" + is_done + '\'' +
                ", done_time='" + done_time + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", delete_time='" + delete_time + '\'' +
                ", is_cancel='" + is_cancel + '\'' +
                ", cancel_time='" + cancel_time + '\'' +
                ", is_comment='" + is_comment + '\'' +
                ", comment_time='" + comment_time + '\'' +
                ", add_time='" + add_time + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", pay_type_time='" + pay_type_time + '\'' +
                ", is_lock='" + is_lock + '\'' +
                ", lock_time='" + lock_time + '\'' +
                ", company_id='" + company_id + '\'' +
                ", is_refund='" + is_refund + '\'' +
                ", refund_time='" + refund_time + '\'' +
                ", express_no='" + express_no + '\'' +
                ", express_company='" + express_company + '\'' +
                ", is_dispatching='" + is_dispatching + '\'' +
                ", dispatching_time='" + dispatching_time + '\'' +
                ", membe_income='" + membe_income + '\'' +
                ", income='" + income + '\'' +
                ", is_refund_status='" + is_refund_status + '\'' +
                ", picture='" + picture + '\'' +
                ", is_check_dispatching='" + is_check_dispatching + '\'' +
                ", is_arrival='" + is_arrival + '\'' +
                ", arrival_time='" + arrival_time + '\'' +
                ", origin_province='" + origin_province + '\'' +
                ", origin_city='" + origin_city + '\'' +
                ", origin_district='" + origin_district + '\'' +
                ", destination_province='" + destination_province + '\'' +
                ", destination_city='" + destination_city + '\'' +
                ", destination_district='" + destination_district + '\'' +
                ", is_status='" + is_status + '\'' +
                ", profits_amount='" + profits_amount + '\'' +
                ", log=" + log +
                ", item=" + item +
                ", text_code='" + text_code + '\'' +
                ", nickname='" + nickname + '\'' +
                ", dispatchingType='" + dispatchingType + '\'' +
                ", payType='" + payType + '\'' +
                ", max_dispatching_time='" + max_dispatching_time + '\'' +
                ", max_arrival_time='" + max_arrival_time + '\'' +
                ", is_abnormal='" + is_abnormal + '\'' +
                ", type=" + type +
                ", exchang_time='" + exchang_time + '\'' +
                ", exChangName='" + exChangName + '\'' +
                ", doneOrder='" + doneOrder + '\'' +
                '}';
    }

    /**
     * Adapter hook required by MultiItemEntity: the adapter calls it for each row to choose the
     * layout registered for the returned int. It reads order_type on every call, so a later
     * setOrder_type changes the layout chosen the next time the row binds.
     */
    @Override
    public int getItemType() {
        // Integer.parseInt accepts only optionally signed decimal digits: "3" gives 3, while null,
        // "" or "3.0" make it throw NumberFormatException, which propagates to the adapter because
        // nothing here catches it.
        return Integer.parseInt(order_type);
    }
}
