/*
 * Collects the HTTP endpoint addresses the client calls, each formed by appending a path to the
 * single base address held in IP. Because IP and each path are literals, every constant is a
 * compile-time constant expression. Other classes therefore get the value copied in when they are
 * compiled and must be recompiled after a change here. Addresses ending in "?" expect the caller
 * to append query parameters directly; the others have no query marker, so any parameters need "?"
 * added first. Path casing varies, for example "Register" and "register", and is sent exactly as
 * written.
 */
package com.obvovik.client.network;

/**
 * Holds only static constants; nothing here needs an instance.
 */
public class NetworkConstants {
    //服务器地址
    private final static String IP = "https://app.mall.example/";
    //首页数据的请求地址
    public final static String HOME_INFO_URL = IP + "index/index/indexlist";
    //login
    public final static String LOGIN_URL = IP + "index/register/login";
    /**
     * Shares the lower-case "register" segment with LOGIN_URL, while WECHAT_LOGIN below uses
     * "Register".
     */
    public final static String REGISTER_URL = IP + "index/register/registered";
    //获取验证码
    public final static String SEND_VERIFY_URL = IP + "index/register/sms";
    /**
     * Uses the capitalized Register segment, unlike LOGIN_URL and REGISTER_URL; the segment is
     * sent as written.
     */
    public final static String WECHAT_LOGIN = IP + "index/Register/wxlogin";
    /**
     * Sits under the same lower-case register segment as login and registration, so changing IP
     * moves it along with every other address.
     */
    public final static String MODIFICATION_PWD_URL = IP + "index/register/findPassword";
    /**
     * Points at signinAdd, a different path from signin in MINE_SIGN, so the two constants are not
     * interchangeable.
     */
    public final static String Add_SIGN = IP + "index/Oneself/signinAdd";
    /**
     * Has no trailing "?", so a query string appended here must start with "?".
     */
    public final static String MY_COUPONS = IP + "index/oneself/myCouponsdetail";
    public final static String MY_COLLECT = IP + "index/Oneself/myCollection";
    /**
     * Differs from PERSONAL_INFO_URL, which targets Oneself/myDetail; the similar names lead to
     * separate paths.
     */
    public final static String PERSONAL_INFO = IP + "index/Personal/information";
    /**
     * Uses lower-case oneself, while MY_COLLECT just above uses Oneself; both spellings are kept.
     */
    public final static String MINE_CONCERNED = IP + "index/oneself/myFocuson";
    public final static String FEED_BACK = IP + "index/Oneself/yijian";
    /**
     * Uses the capitalized Register segment, like WECHAT_LOGIN.
     */
    public final static String MESSAGE_UID = IP + "index/Register/getConversation";
    public final static String SIGN_INTEGRAL = IP + "index/Oneself/jifenList";
    public final static String MEMBER_VIP = IP + "index/Oneself/viptypelsit";
    /**
     * Shares the Walletc segment with WALLET_PARTICULARS_URL and BILL_DETAILS, while the top-up
     * constants below sit under Oneself.
     */
    public final static String MY_WALLET = IP + "index/Walletc/myWallet";
    public final static String BALANCE_TOPUP = IP + "index/Oneself/topUp";
    /**
     * Sits beside BALANCE_TOPUP under Oneself but targets updateVip rather than topUp.
     */
    public final static String VIP_TOPUP = IP + "index/Oneself/updateVip";
    //找帮首页
    public final static String SEEK_LIST_URL = IP + "index/Seephelpc/seeklist";
    //找帮类型列表
    public final static String SEEK_TYPE_URL = IP + "index/Seephelpc/helpType";
    //帮助结束后已完成感谢的伙伴列表
    public final static String SEEK_OVER_THANKED_PERSON_LIST_URL = IP + "index/Seephelpc/seekEndList";
    //问题追加
    public final static String SEEK_APPEND_URL = IP + "index/Seephelpc/seekAddTo";
    //结束求助
    public final static String SEEK_OVER_URL = IP + "index/Seephelpc/seekEnd";
    //提交回复
    public final static String SEEK_REPLY_URL = IP + "index/Seephelpc/replayadd";
    //发起求助
    public final static String SEEK_ADD_URL = IP + "index/Seephelpc/seekAdd";
    //求助收藏
    public final static String SEEK_COLLECT_OR_CANCLE_URL = IP + "index/Seephelpc/collectionAdd";
    //求助详情
    public final static String SEEK_DETAIL_URL = IP + "index/Seephelpc/seekdetail?";
    //求助点赞
    public final static String SEEK_PRAISE_URL = IP + "index/Seephelpc/addSeekReplay?";
    //我发起的接口
    public final static String SEEK_MY_INITIATE = IP + "index/Personal/myInitiate";
    //我参与的接口
    public final static String SEEK_MY_PARTICIPATION = IP + "index/Personal/myParticipation";
    /**
     * This one already ends with "?", so extra parameters are joined with "&", not "?".
     */
    public final static String SEEK_MY_COLLECTION = IP + "index/Personal/MyCollection?";
    //个人中心回复列表
    public final static String PERSONAL_REPLY_URL = IP + "index/Personal/personalReply?";
    //个人中心收藏列表
    public final static String PERSONAL_COLLECT_URL = IP + "index/Personal/personalCollection";
    //个人中心求助列表
    public final static String PERSONAL_SEEK_URL = IP + "index/Personal/seepHelp?";
    //我的基本信息
    public final static String PERSONAL_INFO_URL = IP + "index/Oneself/myDetail";
    //头像，昵称，性别修改
    public final static String MINE_MODIFICATION_URL = IP + "index/Register/updateInformation";
    //个人信息列表
    public final static String MINE_INFO_URL = IP + "index/register/editInformation";
    //我的地址列表
    public final static String MINE_ADDRESS_URL = IP + "index/Oneself/addressList";
    //删除我的地址
    public final static String MINE_DELETE_ADDRESS = IP + "index/Oneself/addressDelete";
    //addressEdit
    public final static String MINE_ADDRESS_COMPILE = IP + "index/Oneself/addressEdit";
    //addressSelect
    public final static String MINE_SELECT_ADDRESS = IP + "index/Oneself/addressSelect";
    //我的地址添加
    public final static String MINE_ADD_ADDRESS_URL = IP + "index/Oneself/addressAdd";
    //签到
    public final static String MINE_SIGN = IP + "index/Oneself/signin";
    //修改地址的完成接口
    public final static String MINE_ADDRESS_COMPILE_FINISH = IP + "index/Oneself/addressUpdate";
    //论坛列表数据的接口
    public final static String FORUM_LIST_URL = IP + "index/Forumc/fourmclist";
    //论坛详情页面
    public final static String FORUM_DETAIL_URL = IP + "index/Forumc/foutmDetail";
    //论坛收藏接口
    public final static String FORUM_COLLECT_URL = IP + "index/Forumc/collectionAdd";
    //论坛点赞接口
    public final static String FORUM_LIKE_URL = IP + "index/Forumc/addFourmGood?";
    //发布资讯
    public final static String FORUM_ITEM_ADD_URL = IP + "index/Forumc/fournAdd";
    //论坛评论
    public final static String FORUM_REPLY = IP + "index/Forumc/addFourmReplay";
    //品牌推荐列表信息
    public final static String DISCOVERY_NOTICE_THANK_URL = IP + "index/Found/foundList";
    //发现发现条件列表的信息
    public final static String DISCOVERY_RANKING_URL = IP + "index/Found/rankingList";
    //排行榜详情
    public final static String RANKING_DETAIL_URL = IP + "index/Found/rankinglistdetail";
    //商城首页推荐列表
    public final static String MALL_HOME_RECOM_URL = IP + "index/Goodsc/goodsIndexTag";
    //标签详情下对应的某个标签下的更多商品
    public final static String MALL_HOME_MORE_URL = IP + "index/Goodsc/moreGoods";
    //标签对应的商品列表
    public final static String MORE_GOODS_TAG_LIST_URL = IP + "index/Goodsc/showGoodsTag";
    //商品的列表跟标签对应
    public final static String GOODS_LIST_FOR_TAG_URL = IP + "index/Goodsc/showGoodslist";
    //商品详情
    public final static String GOODS_DETAIL_URL = IP + "index/Goodsc/goodsDetail";
    //商品详情——店铺信息
    public final static String STORE_DETAIL_URL = IP + "index/Goodsc/goodsStoreDetail";
    //商品详情——规格
    public final static String GOODS_DETAIL_SPECIFICATION_URL = IP + "index/Goodsc/specifications";
    //商品收藏
    public final static String GOODS_COLLECT = IP + "index/Goodsc/collectionAdd";
    //商品评价
    public final static String GOODS_COMMENTS_URL = IP + "index/Goodsc/goodsComments";
    //店铺列表
    public final static String NEARBY_STORE_LIST_URL = IP + "index/storec/showStorelist";
    //店铺标签列表
    public final static String NEARBY_STORE_TAG_LIST_URL = IP + "index/storec/showTaglist";
    //店铺详情
    public final static String NEARBY_SHOP_DETAIL_URL = IP + "index/Storec/showStoredetails";
    //店铺我推荐
    public final static String NEARBY_SHOP_MY_RECOMMEND = IP + "index/storec/showRecommendedc";
    //店铺新增推荐
    public final static String NEARBY_SHOP_RECOMMEND_ADD_URL = IP + "index/storec/addstore";

    /**
     * Uses the same capitalized Storec segment as NEARBY_SHOP_DETAIL_URL, while the store list and
     * tag paths use lower-case storec.
     */
    public final static String SHOP_TYPE_URL = IP + "index/Storec/addstoreview";

    //商品添加订单
    public final static String ORDER_COMMIT = IP + "index/Orderc/orderPay";
    //仅退款
    public final static String ORDER_TUIKUAN = IP + "index/Orderc/addRefund";
    /**
     * Uses capitalized Orderc, as in ORDER_COMMIT, whereas MY_ORDER_LIST and DEL_ORDER use
     * lower-case orderc.
     */
    public final static String ORDER_DETAILS = IP + "index/Orderc/orderDetail";
    /**
     * Has no trailing "?", so any parameters need "?" added before the first one.
     */
    public final static String MY_ORDER_LIST = IP + "index/orderc/orderlist";
    //确认收货
    public final static String CONFIRM_RECEIPT = IP + "index/Orderc/orderUpdate";
    //提交评论
    public final static String SEND_COMMENTS = IP + "index/Orderc/orderEvaluate";
    /**
     * Lists entries under Walletc; BILL_DETAILS next to it targets walletDetail, a separate path.
     */
    public final static String WALLET_PARTICULARS_URL = IP + "index/Walletc/walletlist";
    public final static String BILL_DETAILS = IP + "index/Walletc/walletDetail";
    //确认订单
    public final static String CONFIRM_ORDER = IP + "index/Orderc/orderBy";
    //待付款订单去支付
    public final static String ORDER_UNPAY_TO_PAY = IP + "index/Orderc/orderPayment";
    //删除订单
    public final static String DEL_ORDER = IP + "index/orderc/orderDel";
    //关注
    public final static String ATTENTION_URL = IP + "index/Oneself/FocusOnAdd";

}
