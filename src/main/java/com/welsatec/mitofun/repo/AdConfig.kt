package com.welsatec.mitofun.repo

/**
 * The setters are private, so code outside this class can only read status, statusText and detail;
 * the values are filled in when the response is deserialized.
 */
class AdConfig {
    var status = 0
        private set
    var statusText: String? = null
        private set
    var detail: DetailBean? = null
        private set

    //广告机构代码表 0-不使用 1-自建广告 2-广点通 3-扎客 4-百度 5-admob 6-聚合多层 7-补量（过渡用） 9-万卡 10-头条 11-点冠（广联达）13小程序广告 14-自建广告插屏
    class DetailBean {
        var id = 0
        var classCode //广告机构代码
                : String? = null
        var title //广告标题
                : String? = null
        var remark // 广告开关描述
                : String? = null
        /**
         * adsId starts as an empty string rather than null, unlike the other text fields here.
         */
        var adsId = "" //广告位
        var adsCode // 广告位代码
                : String? = null
        var adsDetail //广告位说明
                : String? = null
        var bdStyle = 0 //百度开屏广告模式 模式(1-和闪屏一样统计 2-原生统计
        var detailUrl // 百度开屏广告跳转url
                : String? = null
        var AdCount = 0 //广点通服务器需求广告数
        var packName // 目标应用的包名
                : String? = null
        var apkPackNames // 内部使用
                : String? = null
        var source // 点冠广告source
                : String? = null
        /**
         * The cooldown comes as text in minutes and must be parsed before any arithmetic, for
         * example "30" means 30 minutes.
         */
        var freemins // 免广冷却时间单位：分钟
                : String? = null
        var isAdIcon // 广告商图标展示  1：展示，0：不展示
                = 0
        var webUrl // 广告机构地址
                : String? = null
        var downloadDetail // 自建广告下载内容
                : String? = null
        var linkType //自建广告链接类型 1-外部浏览器 2-内置浏览器 3-应用商店
                = 0
        var adType //广告机构广告类别 优量汇：1开屏 2信息流 5banner 6插屏 8激励视频
                = 0
        var adName //广告名称
                : String? = null
        var adsImg // 广告位背景图
                : String? = null
        var displayCount = 0 // 信息流刷新多少次出现
        /**
         * The interval also comes as text, in seconds, for example "60" means the feed ad shows
         * again after one minute.
         */
        var intervalTime // 信息流出现的时间间隔，原生Feed（信息流）：间隔多长时间后再次出现信息流  单位秒
                : String? = null
        var track_id: Long = 0 // 上报数据使用
        var displayMode = 0 // 信息流自建广告展示的模式：1 固定频次模式， 2 随机频次模式
        var browserType = 0 // 1：自建 ； 2：A信息流， 3：B信息流
        var clickReload = 0 // 1：自建刷新页面
        var btnName // 按钮名称
                : String? = null
        /**
         * This is a 1/0 flag stored as an Int, not a Boolean, so any other value is neither on nor
         * off.
         */
        var isExceptionTimeSwitch = 0 // 自建广告独立开关  1开 0关
        var isPreload = 0 // 看视频自动播放逻辑 1 开 0 关
        var commonSwitch: List<CommonSwitchBean>? = null
        var resource = 0 // 穿山甲返回  1：圆形倒计时按钮，2：矩形倒计时按钮
        var nowtime // 系统时间
                : String? = null
        var timestamp // 服务器发送的时间戳
                : String? = null

        /**
         * This is one entry of commonSwitch, and its own status flag uses 1 for on and 0 for off.
         */
        class CommonSwitchBean {
            var switchName // 开关
                    : String? = null
            var switchCode // 配置机构代码
                    : String? = null
            var appId // 配置appId
                    : String? = null
            var adsId // 配置广告位
                    : String? = null
            var verName // 配置版本
                    : String? = null
            var sort // 排序
                    = 0
            var channel // 渠道
                    : String? = null
            var status = 0 // 开关  0关 1开
            var nowtime // 系统时间
                    : String? = null
            var freemins // 冷却时间  单位：分钟
                    : String? = null
        }
    }
}
