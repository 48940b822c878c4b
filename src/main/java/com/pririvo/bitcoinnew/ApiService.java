/*
 * Declares the app server's endpoints as Retrofit methods that return RxJava Observables. Each
 * method posts a body the caller has built and yields an HttpResponse, whose type parameter
 * decides how the reply's data is read. Many methods share one URL, so the body chooses which
 * server operation runs; HomeActivity, for example, builds a body naming "getMessageState" before
 * calling postMessageState. Callers get an implementation through HttpUtils with
 * BuildConfig.BASE_URL, compose DefaultTransformer onto the Observable and subscribe a
 * ProgressSubscriber.
 */
package com.pririvo.bitcoinnew;

import com.pririvo.bitcoinnew.entity.AritleDescEntity;
import com.pririvo.bitcoinnew.entity.BaikeEntity;
import com.pririvo.bitcoinnew.entity.BaseStateEntity;
import com.pririvo.bitcoinnew.entity.GetAssteEntity;
import com.pririvo.bitcoinnew.entity.GlobalSearchEntity;
import com.pririvo.bitcoinnew.entity.IndexEntity;
import com.pririvo.bitcoinnew.entity.MyCollectEntity;
import com.pririvo.bitcoinnew.entity.NewsEntity;
import com.pririvo.bitcoinnew.entity.OperateStateEntity;
import com.pririvo.bitcoinnew.entity.ProfileEntity;
import com.pririvo.bitcoinnew.entity.ReviewEntity;
import com.pririvo.bitcoinnew.entity.SearchContentEntity;
import com.pririvo.bitcoinnew.entity.TrendCommonEntity;
import com.pririvo.bitcoinnew.entity.TrendSearchEntity;
import com.pririvo.bitcoinnew.entity.UpdateInfoEntity;
import com.pririvo.bitcoinnew.entity.UserMessageCenterEntity;
import com.pririvo.bitcoinnew.entity.UserMessageStateEntity;
import com.pririvo.bitcoinnew.entity.UserRegisterEntity;
import com.pririvo.bitcoinnew.entity.UserReviewEntity;
import com.example.zylaoshi.library.net.service.HttpResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * rather than appending it to any path the base URL carries.
 */
public interface ApiService {
    /**
     * Shares its URL with postInformationGlobalSearch and postInformationSearch; the three differ
     * only in the body sent and in whether the data is read as a BaseStateEntity or as a list of
     * GlobalSearchEntity.
     */
    @POST("/cms/information.php?c=index")
    Observable<HttpResponse<BaseStateEntity>> postInformationState(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<BaseStateEntity>> postArticleState(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<BaseStateEntity>> postAccountState(@Body RequestBody body);

    /**
     * Uses the same article URL as postArticleState and the like, share, favorite and report
     * calls; reading the reply as a list works only when the body asks for an operation that
     * returns one.
     */
    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<List<GlobalSearchEntity>>> postArticleGlobalSearch(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<List<GlobalSearchEntity>>> postAppGlobalSearch(@Body RequestBody body);

    @POST("/cms/information.php?c=index")
    Observable<HttpResponse<List<GlobalSearchEntity>>> postInformationGlobalSearch(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<OperateStateEntity>> postAppOperateState(@Body RequestBody body);

    /**
     * Unlike the other content calls, this URL carries no a= query parameter, so any such selector
     * must travel in the body.
     */
    @POST("/cms/content.php")
    Observable<HttpResponse<BaseStateEntity>> postContentState(@Body RequestBody body);

    @POST("/cms/content.php")
    Observable<HttpResponse<ReviewEntity>> postContentReview(@Body RequestBody body);

    /**
     * Called from HomeActivity.refreshMessageState, whose listener parses getMsg_total() as an
     * integer to show or hide the dot on the user tab.
     */
    @POST("/user/user.php?c=account")
    Observable<HttpResponse<UserMessageStateEntity>> postMessageState(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<List<UserMessageCenterEntity>>> postMessageCenter(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<List<UserReviewEntity>>> postUserReviews(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<ProfileEntity>> postAccountProfile(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<NewsEntity>> postArticleNews(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<List<MyCollectEntity>>> postArticleCollects(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<List<SearchContentEntity>>> postArticleSearch(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<List<BaikeEntity>>> postArticleBaike(@Body RequestBody body);

    @POST("/cms/information.php?c=index")
    Observable<HttpResponse<List<GlobalSearchEntity>>> postInformationSearch(@Body RequestBody body);

    /**
     * postAccountDetail, postAccountInfo, postAccountProfile and postUserInfo share this URL and
     * all read ProfileEntity, so only their bodies tell them apart.
     */
    @POST("/user/user.php?c=account")
    Observable<HttpResponse<UserRegisterEntity>> postRegister(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<ProfileEntity>> postAccountDetail(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<ProfileEntity>> postAccountInfo(@Body RequestBody body);

    /**
     * The only endpoint that uses the column selector; its data is read as a list of IndexEntity.
     */
    @POST("/cms/content.php?a=column")
    Observable<HttpResponse<List<IndexEntity>>> postColumnIndex(@Body RequestBody body);

    /**
     * With Object as the type parameter, no entity shape is imposed on the data, so callers must
     * inspect whatever the converter produces.
     */
    @POST("/user/user.php?c=account")
    Observable<HttpResponse<Object>> postAccountObject(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<UpdateInfoEntity>> postAppUpdateInfo(@Body RequestBody body);

    /**
     * Both assets calls post to this URL, reading a BaseStateEntity here and a GetAssteEntity in
     * postAssetsDetail.
     */
    @POST("/user/assets.php?c=account")
    Observable<HttpResponse<BaseStateEntity>> postAssetsState(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<AritleDescEntity>> postArticleDesc(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<BaseStateEntity>> postArticleLike(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<BaseStateEntity>> postArticleShare(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<BaseStateEntity>> postArticleFavorite(@Body RequestBody body);

    @POST("/cms/content.php?a=article")
    Observable<HttpResponse<BaseStateEntity>> postArticleReport(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<BaseStateEntity>> postAppState(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<ProfileEntity>> postUserInfo(@Body RequestBody body);

    @POST("/user/user.php?c=account")
    Observable<HttpResponse<BaseStateEntity>> postAccountBaseState(@Body RequestBody body);

    @POST("/user/assets.php?c=account")
    Observable<HttpResponse<GetAssteEntity>> postAssetsDetail(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<List<TrendSearchEntity>>> postTrendSearch(@Body RequestBody body);

    /**
     * postTrendCommon, postTrendList and postTrendHot share both URL and result type, so each
     * relies entirely on its body to pick which trend list comes back.
     */
    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<List<TrendCommonEntity>>> postTrendCommon(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<List<TrendCommonEntity>>> postTrendList(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<List<TrendCommonEntity>>> postTrendHot(@Body RequestBody body);

    @POST("/cms/app.php?c=index")
    Observable<HttpResponse<BaseStateEntity>> postAppBaseState(@Body RequestBody body);
}
