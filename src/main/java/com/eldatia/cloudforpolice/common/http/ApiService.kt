/*
 * Declares the backend's Retrofit endpoints. Every method returns an RxJava Observable of
 * HttpResultEntity around its payload, and the request is only made when that Observable is
 * subscribed. Relative paths resolve against the base URL of the Retrofit instance that creates
 * this interface. Ids go into the URL as path segments, and filters go either in form fields of
 * @FormUrlEncoded POSTs or in query parameters. Paging is passed both ways: as pageNo and limit
 * form fields for devices, and as path segments for residents and police handling.
 */
package com.eldatia.cloudforpolice.common.http

import com.eldatia.cloudforpolice.common.entity.http.BuildingDetailEntity
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.common.entity.http.BuildingInfoEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.entity.http.DeviceStatusItem
import com.eldatia.cloudforpolice.common.entity.http.DoorEntity
import com.eldatia.cloudforpolice.common.entity.http.HttpResultEntity
import com.eldatia.cloudforpolice.common.entity.http.LabelItemEntity
import com.eldatia.cloudforpolice.common.entity.http.MainEntity
import com.eldatia.cloudforpolice.common.entity.http.MovePathItemEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity
import com.eldatia.cloudforpolice.common.entity.http.PersonPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.PoliceHandleEntity
import com.eldatia.cloudforpolice.common.entity.http.RelatedRoomEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomInfoEntity
import com.eldatia.cloudforpolice.common.entity.http.RoomPreWarningEntity
import com.eldatia.cloudforpolice.common.entity.http.Unit
import com.eldatia.cloudforpolice.common.entity.http.UserEntity

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit implements this interface at runtime, so a wrong annotation or parameter shows up as an
 * exception when that method is first called, not at compile time.
 */
interface ApiService {

    /**
     * Takes no arguments and returns all communities in one list, with no paging.
     */
    @GET("jingwu/community/name/list")
    fun getCommunityList(): Observable<HttpResultEntity<List<CommunityEntity>>>

    /**
     * Retrofit puts the Int's decimal text into {communityId}; for example, 12 gives
     * jingwu/community/block/name/list/12.
     */
    @GET("jingwu/community/block/name/list/{communityId}")
    fun getBuildingList(@Path("communityId") communityId: Int): Observable<HttpResultEntity<List<BuildingEntity>>>

    /**
     * Despite its name, this returns a single BuildingInfoEntity for one block id, not a list.
     */
    @GET("jingwu/community/block/detail/{blockId}")
    fun getRoomList(@Path("blockId") blockId: Int): Observable<HttpResultEntity<BuildingInfoEntity>>

    @GET("jingwu/community/room/detail/{roomId}")
    fun getRoomInfo(@Path("roomId") roomId: Int): Observable<HttpResultEntity<RoomInfoEntity>>

    //首页
    @GET("jingwu/count/communityStatistic/{communityId}.do")
    fun getMainData(@Path("communityId") communityId: Int): Observable<HttpResultEntity<MainEntity>>

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("jingwu/account/login.do")
    fun login(
            @Field("username") userName: String,
            @Field("password") pwd: String,
            @Field("clientType") clientType: Int
    ): Observable<HttpResultEntity<UserEntity>>

    /**
     * Posts the scanned text as the form field code and gets the parsed result back as a String
     * payload; unlike the other endpoints, this path is under api/ rather than jingwu/.
     */
    @FormUrlEncoded
    @POST("api/qrcode/parsingcode")
    fun getQrCodeResult(@Field("code") qrcode: String): Observable<HttpResultEntity<String>>

    /*用户相关*/
    @FormUrlEncoded
    @POST("jingwu/account/password/update")
    fun changePwd(
            @Field("password") oldPwd: String,
            @Field("newPsw") newPwd: String
    ): Observable<HttpResultEntity<Any>>

    @POST("jingwu/account/logout.do")
    fun logout(): Observable<HttpResultEntity<Any>>

    /*建筑楼详情*/
    @GET("jingwu/count/blockStatistic/{buildingId}.do")
    fun getBuildingDetail(@Path("buildingId") buildingId: Int): Observable<HttpResultEntity<BuildingDetailEntity>>

    /*门禁列表*/
    @FormUrlEncoded
    @POST("jingwu/device/query")
    fun getDeviceList(
            @Field("communityId") communityId: Int,
            @Field("pageNo") pageNo: Int,
            @Field("limit") limit: Int
    ): Observable<HttpResultEntity<DoorEntity>>

    /*设备状态分类数量*/
    @FormUrlEncoded
    @POST("jingwu/device/selectDeviceStatusCount")
    fun getDeviceStatusList(
            @Field("communityId") communityId: Int
    ): Observable<HttpResultEntity<List<DeviceStatusItem>>>

    /*开门*/
    @FormUrlEncoded
    @POST("jingwu/device/operate/1")
    fun openLock(@Field("devicdId") deviceId: String): Observable<HttpResultEntity<Any>>

    /*人员相关*/
    //数据列表
    @GET("jingwu/community/resident/list/{pageNo}/{limit}")
    fun getSearchedPersonList(
            @Path("pageNo") pageNo: Int,
            @Path("limit") limit: Int,
            @QueryMap map: Map<String, String>
    ): Observable<HttpResultEntity<PersonEntity>>

    //关联房屋
    @GET("jingwu/community/resident/room/list/{userId}")
    fun getRelatedRoomList(@Path("userId") userId: Int): Observable<HttpResultEntity<List<RelatedRoomEntity>>>

    //移动轨迹
    @GET("jingwu/user/info/live/history/{userId}")
    fun getMovePath(@Path("userId") userId: String): Observable<HttpResultEntity<List<MovePathItemEntity>>>

    /*涉攻人员预警*/
    @FormUrlEncoded
    @POST("jingwu/police/person/queryContactPolice")
    fun getAttackPreWarningList(@FieldMap map: Map<String, String>): Observable<HttpResultEntity<PersonPreWarningEntity>>

    /**
     * Updates one person warning; the Int status is sent under the form key statu, next to id and
     * processContent.
     */
    @FormUrlEncoded
    @POST("jingwu/police/person/updStatu")
    fun updatePersonPreWaning(
            @Field("id") id: String,
            @Field("statu") status: Int,
            @Field("processContent") processContent: String
    ): Observable<HttpResultEntity<Any>>

    /**
     * Each map entry becomes one form field, so paging and filter keys must already be in the map;
     * the response type is the same as getAttackPreWarningList.
     */
    @FormUrlEncoded
    @POST("jingwu/police/person/query")
    fun getPersonPreWarningList(@FieldMap map: Map<String, String>): Observable<HttpResultEntity<PersonPreWarningEntity>>

    /**
     * Runs the same map-as-form-fields query for rooms and answers with RoomPreWarningEntity.
     */
    @FormUrlEncoded
    @POST("jingwu/police/room/query")
    fun getRoomPreWarningList(@FieldMap map: Map<String, String>): Observable<HttpResultEntity<RoomPreWarningEntity>>

    /**
     * Room counterpart of updatePersonPreWaning, taking the same id, statu and processContent
     * fields.
     */
    @FormUrlEncoded
    @POST("jingwu/police/room/updStatu")
    fun updateRoomPreWaning(
            @Field("id") id: String,
            @Field("statu") status: Int,
            @Field("processContent") processContent: String
    ): Observable<HttpResultEntity<Any>>

    /*警务人员处置*/
    @GET("jingwu/police/handle/norm/list/{pageNo}/{limit}")
    fun getPoliceHandleList(
            @Path("pageNo") pageNo: Int,
            @Path("limit") limit: Int,
            @QueryMap map: Map<String, String>
    ): Observable<HttpResultEntity<PoliceHandleEntity>>

    /**
     * Top level of a two-level label tree; getSecondLabel fetches the children of one parent id.
     */
    @GET("jingwu/user/label/parent/list")
    fun getFirstLabel(): Observable<HttpResultEntity<List<LabelItemEntity>>>

    @GET("jingwu/user/label/child/list/{parentId}")
    fun getSecondLabel(@Path("parentId") parentId: Int): Observable<HttpResultEntity<List<LabelItemEntity>>>

    /**
     * Unit here is the imported entity class, because an explicit import takes precedence over
     * Kotlin's default kotlin.Unit; the call returns that unit's data, not an empty result.
     */
    @GET("jingwu/community/unit/query/{unitId}")
    fun getFloorList(@Path("unitId") unitId: Int): Observable<HttpResultEntity<Unit>>
}
