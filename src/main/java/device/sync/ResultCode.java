package device.sync;

/**
 * Codes that tell a ResultListener what kind of data was delivered.
 */
public enum ResultCode {
    //回复命令id
    ResultSendSuseed, //数据发送成功
    ResultAck,

    // 设备自身
    ResultPower,//电量
    ResultFirmVersion,//固件
    ResultHardVersion, //硬件
    ResultSoftVersion, //软件
    ResultSystemData,
    ResultModelString, //型号
    ResultSerialNumber,//序列号
    ResultManufacturerName, //制造商名称
    ResultMaxOxygen, //最大摄氧量
    ResultFindPhone,
    ResultTakePhoto,
    ResultMusicStatus,
    ResultLastSyncTime,//最近一次同步时间
    ResultDeviceVersion,

    // 实时数据
    ResultRealTimeHR,//实时心率
    ResultRealTimeSteps,
    ResultRTStepFrequency, //实时步频
    ResultRTTem,
    ResultRTSPO2, //实时血氧值
    ResultHRVData, //HRV数据
    ResultRTFistInfo,
    ResultRTWeight,

    //记录
    ResultRecordData,  //记录数据
    ResultFitList,  //运动记录列表
    ResultFitData,  //运动数据


    //同步状态
    ResultSyncing,//同步中

    // 网关
    ResultHubLoginStatus, //网关登录状态
    ResultHubLoginPw, //网关登录密码
    ResultlHubWifiWorkMode, //网关连接wifi工作模式
    ResultHubWifiSTA, //网关连接wifi-sta
    ResultHubWifiSocket, //网关连接wifi-socket
    ResultHubNetWorkMode, //网关网络模式
    ResultHubRemark, //网关备注
    ResultHubIpKey, //网关ipKey
    ResultHubWifiList, //网关wifi列表
    ResultHubWifiStatus, //网关wifi状态
    ResultHub4GAPN, //网关4G-APN
    ResultHubSystemStatus, //网关系统状态
    FBKAnalyticalHubIPV4, //解析网关IPV4地址
    FBKAnalyticalSetLora, //解析网关设置LoRa参数
    FBKAnalyticalDiagnosisLora, //解析网关诊断LoRa参数


    ResultGetAge,
    ResultSetAge,
    ResultSetShock,
    ResultGetShock,
    ResultCloseShock,
    ResultSetMaxInterval,
    ResultGetMaxInterval,
    ResultSetLightSwitch,
    ResultGetLightSwitch,
    ResultGetSetting,
    ResultInvalidCmd,
    ResultColorShock,
    ResultColorInterval,
    ResultClearRecord,
    ResultGetMaxHR,
    ResultMacAddress,
    ResultAllVersion,

    //臂带
    FBKArmBandResultECG,
    FBKArmBandResultECGColor,
    FBKArmBandResultECGSwitch,

    //心率带
    FBKECGResultRealHR,

    PowerResultRealTime, //实时功率
    PowerResultCalibration, //功率校准

    ResultAcceleration, //加速度


    FBKResultBoxingAxis,  //拳击轴数据
    FBKResultBoxingAxisSwitch,  //拳击轴数据开关
    FBKResultAxisList,


    PYTRiderResultRacemicStart,  //赛车——开始骑行
    PYTRiderResultRacemicEnd,  //赛车——结束骑行
    PYTRiderResultSpeed,  //赛车——速度
    PYTRiderResultKvalue,  //赛车——K值
    PYTRiderResultGetErg,  //获取Erg参数
    PYTRiderResultSetErg,  //设置Erg参数

    FBKArmBandResultFiveZone, //获取5区间
    FBKArmBandResultOpenShow, //展示开
    FBKArmBandResultCloseShow, //展示关


}
