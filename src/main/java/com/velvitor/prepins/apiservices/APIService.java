/*
 * Declares the app's HTTP API as a Retrofit interface covering user accounts, categories, lessons
 * and sub-lessons, quizzes, daily online tests and exam results. Retrofit builds the
 * implementation from a configured instance, and every endpoint is a POST. Each method returns a
 * Call that does nothing until the caller runs execute() or enqueue(). A Call runs only once, so a
 * retry needs clone(). Requests are sent in three ways: @Body objects serialized by the registered
 * converter, form fields from @FieldMap, or URL @Query parameters.
 */
package com.velvitor.prepins.apiservices;

import com.velvitor.prepins.model.AddCategoryResponse;
import com.velvitor.prepins.model.AddExamResultRequest;
import com.velvitor.prepins.model.AddExamResultResponse;
import com.velvitor.prepins.model.AddLessonResponse;
import com.velvitor.prepins.model.AddOnlineMultipleQuizRequest;
import com.velvitor.prepins.model.AddProductResponse;
import com.velvitor.prepins.model.AddSubLessonResponse;
import com.velvitor.prepins.model.ChangePasswordRequest;
import com.velvitor.prepins.model.ChangePasswordResponse;
import com.velvitor.prepins.model.CheckAppVersion;
import com.velvitor.prepins.model.CommonResponse;
import com.velvitor.prepins.model.CommonResponseModel;
import com.velvitor.prepins.model.ForgotPasswordRequest;
import com.velvitor.prepins.model.ForgotPasswordResponse;
import com.velvitor.prepins.model.GetAllUsersResponse;
import com.velvitor.prepins.model.GetBannerResponse;
import com.velvitor.prepins.model.GetCategoryResponse;
import com.velvitor.prepins.model.GetExamResultRequest;
import com.velvitor.prepins.model.GetExamResultResponse;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.model.GetProfileRequest;
import com.velvitor.prepins.model.KnowHowDailyOnlineTestResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.KnowHowQuizResponse;
import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.RegistrationRequest;
import com.velvitor.prepins.model.ResendOtpRequest;
import com.velvitor.prepins.model.ResendOtpResponse;
import com.velvitor.prepins.model.ResetPasswordRequest;
import com.velvitor.prepins.model.ResetPasswordResponse;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.model.UpdateProfileRequest;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.model.VerifyOtpRequest;
import com.velvitor.prepins.model.VerifyOtpResponse;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL. That base URL
 * must end with "/" or its last segment is replaced.
 */
public interface APIService {
    /**
     * The whole list is serialized as one array body, and the reply is read as a list of results
     * rather than a single response.
     */
    @POST("knowhow/addDailyOnlineTestMultipleQuiz")
    Call<ArrayList<KnowHowDailyOnlineTestResponse>> addDailyOnlineTestMultipleQuiz(@Body ArrayList<AddOnlineMultipleQuizRequest> addOnlineMultipleQuizRequest);

    /**
     * Form-encoded endpoints like this one need a non-null map. Retrofit rejects a null key or
     * value in it with IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("knowhow/addDailyOnlineTestQuiz")
    Call<KnowHowDailyOnlineTestResponse> addDailyOnlineTestSingleQuiz(@FieldMap HashMap<String, String> param);

    @POST("user/resendOtp")
    Call<ResendOtpResponse> resendOtp(@Body ResendOtpRequest resendOtpRequest);

    @POST("user/checkAppVersion")
    @FormUrlEncoded
    Call<CheckAppVersion> checkAppVersion(@FieldMap HashMap<String, String> checkAppvReq);

    @POST("knowhow/addQuiz")
    @FormUrlEncoded
    Call<KnowHowQuizResponse> addQuiz(@FieldMap HashMap<String, String> addQuizReq);

    /**
     * The method has no parameters, so Retrofit sends the POST with an empty body.
     */
    @POST("category/getBannerList")
    Call<GetBannerResponse> getBannerList();

    @POST("category/getCategoryList")
    Call<GetCategoryResponse> getCategoryList();

    @POST("category/addExamResult")
    Call<AddExamResultResponse> addExamResult(@Body AddExamResultRequest addExamResultRequest);

    /**
     * This shares its request and response types with getExamLeaderBoard; only the server path
     * differs.
     */
    @POST("category/getExamResultTop100")
    Call<GetExamResultResponse> getExamResultTop100(@Body GetExamResultRequest getExamResultRequest);
    @POST("category/getExamLeaderBoard")
    Call<GetExamResultResponse> getExamLeaderBoard(@Body GetExamResultRequest getExamResultRequest);

    @POST("category/getProductListByCatId")
    Call<GetProductResponse> getProductListByCatId(@Body GetProductByCatIdRequest getProductByCatIdRequest);

    @POST("user/registration")
    Call<UserResponse> registration(@Body RegistrationRequest registrationRequest);

    /**
     * The server reply is deserialized straight into a list of quiz models, with no wrapper
     * response object around it.
     */
    @POST("knowhow/getQuizList")
    @FormUrlEncoded
    Call<ArrayList<KnowHowQuizModel>> getQuiz(@FieldMap HashMap<String, String> getQuizParams);

    @POST("knowhow/getDailyOnlineTestQuiz")
    @FormUrlEncoded
    Call<ArrayList<KnowHowQuizModel>> getDailyOnlineTestQuiz(@FieldMap HashMap<String, String> getDailyQuizParams);

    @POST("category/getLessonList")
    @FormUrlEncoded
    Call<ArrayList<Lessons>> getLessonList(@FieldMap HashMap<String, String> getLessonParams);

    @POST("category/getSubLessonList")
    @FormUrlEncoded
    Call<ArrayList<SubLessons>> getSubLessonList(@FieldMap HashMap<String, String> getSubLessonParams);

    @POST("category/getSubLessonListWithActive")
    @FormUrlEncoded
    Call<ArrayList<SubLessons>> getSubLessonListWithActive(@FieldMap HashMap<String, String> getSubLessonParams);

    /**
     * This takes the same LoginRequest type as login but posts to a different path.
     */
    @POST("user/loginDetails")
    Call<UserResponse> loginDetails(@Body LoginRequest loginRequest);

    @POST("user/login")
    Call<UserResponse> login(@Body LoginRequest loginRequest);

    @POST("user/resetPassword")
    Call<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    @POST("user/verifyOtp")
    Call<VerifyOtpResponse> verifyOtp(@Body VerifyOtpRequest verifyOtpRequest);

    @POST("user/updateProfile")
    Call<UserResponse> updateProfile(@Body UpdateProfileRequest updateProfileRequest);

    @POST("user/changePassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

    @POST("user/forgotPassword")
    Call<ForgotPasswordResponse> forgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);

    @POST("user/getProfile")
    Call<UserResponse> getProfile(@Body GetProfileRequest getProfileRequest);

    /**
     * A raw OkHttp RequestBody skips the converter and is sent as given. The caller sets both the
     * content and its media type.
     */
    @POST("knowhow/getQuizListByString")
    Call<ArrayList<KnowHowQuizModel>> getQuizListByString(@Body RequestBody quizIdList);

    @POST("knowhow/deleteQuiz")
    @FormUrlEncoded
    Call<CommonResponseModel> deleteQuiz(@FieldMap HashMap<String, String> map);

    @POST("category/addCategory")
    @FormUrlEncoded
    Call<AddCategoryResponse> addCategory(@FieldMap HashMap<String, String> addCategoryParams);

    @POST("category/addProduct")
    @FormUrlEncoded
    Call<AddProductResponse> addProduct(@FieldMap HashMap<String, String> addProductParams);

    @POST("category/addLesson")
    @FormUrlEncoded
    Call<AddLessonResponse> addLesson(@FieldMap HashMap<String, String> addLessonParams);

    /**
     * The userType value goes into the URL query string, not the body, even though this is a POST.
     * A null value leaves the parameter out.
     */
    @POST("user/getAllUsers")
    Call<GetAllUsersResponse> getAllUsers(@Query("userType") String userType);

    @POST("category/addSubLesson")
    @FormUrlEncoded
    Call<AddSubLessonResponse> addSubLesson(@FieldMap HashMap<String, String> addSubLessonParams);

    /**
     * Values here are Objects, so each one is turned into a form string by the configured string
     * converter, which by default uses toString().
     */
    @POST("category/updateSubLesson")
    @FormUrlEncoded
    Call<CommonResponse> updateSubLesson(@FieldMap HashMap<String, Object> updateSubLessonParams);

    /**
     * The response is read as a String, so the Retrofit instance needs a converter that can
     * produce plain strings. The count arrives as text and must be parsed by the caller.
     */
    @POST("knowhow/getQuizListSize")
    Call<String> getQuizListSize(@Query("quizType") String quizType);

    /**
     * The reply type matches addQuiz, so the same handling can serve both create and update
     * results.
     */
    @POST("knowhow/updateQuiz")
    @FormUrlEncoded
    Call<KnowHowQuizResponse> updateQuiz(@FieldMap HashMap<String, String> updateQuizParams);
}
