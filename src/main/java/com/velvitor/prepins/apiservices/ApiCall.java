/*
 * Wraps each call on a shared Retrofit service in an asynchronous request and reports the outcome
 * to a caller-supplied IApiCallback, tagged with a fixed string key. getInstanceJSON must run
 * before any request method, because it is what fills the static service field that every method
 * dereferences. Each request method enqueues one Retrofit Call, returns at once, and later invokes
 * one of onSuccess with the raw Response or onFailure with the same key. A listener shared across
 * several requests tells the replies apart only by that key, so the key strings form the contract
 * with every listener.
 */
package com.velvitor.prepins.apiservices;

import android.util.Log;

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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;

/**
 * Holds no instance state. Every instance forwards to the one static service, so creating many
 * instances is cheap and all of them send through the same client.
 */
public class ApiCall {
    /**
     * Set by getInstanceJSON and then reused for the life of the process. It stays null until that
     * first call, and constructing ApiCall with new skips the check, so a request method called
     * before any getInstanceJSON call throws NullPointerException when it dereferences this field.
     */
    private static APIService serviceJSON;

    /**
     * Returns a fresh ApiCall on every call; only the service behind it is shared between the
     * instances.
     */
    public static ApiCall getInstanceJSON() {
        // Lazy creation: the first call builds the client through RestClientJSON.getClient(), and
        // later calls see a non-null field and skip this, so the client is built once per process
        // rather than per request.
        if (serviceJSON == null) {
            serviceJSON = RestClientJSON.getClient();
        }
        // The returned object is only a handle; discarding it after one request loses nothing,
        // since the client lives in the static field.
        return new ApiCall();
    }

    /*User API CALL*/
    public void loginDetails(LoginRequest loginRequest, final IApiCallback iApiCallback) {
        // Sends a LoginRequest through the service's loginDetails method. It shares its request
        // and UserResponse types with login below but reports under its own key, so a listener can
        // handle the two replies differently.
        serviceJSON.loginDetails(loginRequest).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // onResponse runs for every HTTP reply that Retrofit could read, including 4xx and
                // 5xx statuses, so onSuccess means only that the server answered. The listener
                // must check response.isSuccessful() and expect a null body() on error replies.
                // The same holds for every onSuccess call in this class.
                iApiCallback.onSuccess("loginDetails", response);
            }

            // Transport failures such as no network, a timeout or a body that cannot be parsed
            // arrive here. They are logged and passed on to IApiCallback.onFailure with the same
            // key. The same holds for every method in this class.
            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                // Concatenating with an empty string turns a null message, which some Throwables
                // carry, into the text null, because Android's Log rejects a null message with an
                // exception.
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("loginDetails");
            }
        });
    }

    public void login(LoginRequest loginRequest, final IApiCallback iApiCallback) {
        // Same LoginRequest and UserResponse types as loginDetails, but a different service method
        // and the key login.
        serviceJSON.login(loginRequest).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                // Because IApiCallback takes a raw Response, the listener has to cast body()
                // itself; under this key the body is a UserResponse.
                iApiCallback.onSuccess("login", response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("login");
            }
        });

    }

    public void registration(RegistrationRequest registrationRequest, final IApiCallback iApiCallback) {
        // Replies are typed as UserResponse, the same type that loginDetails, login, getProfile
        // and updateProfile use, so among these five methods only the key tells the listener which
        // request produced a given response.
        serviceJSON.registration(registrationRequest).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                iApiCallback.onSuccess("registration", response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("registration");
            }
        });

    }

    /**
     * Takes a VerifyOtpRequest and reports under verifyOtp; a listener casting body() for this key
     * must cast to VerifyOtpResponse.
     */
    public void verifyOtp(VerifyOtpRequest verifyOtpRequest, final IApiCallback iApiCallback) {
        serviceJSON.verifyOtp(verifyOtpRequest).enqueue(new Callback<VerifyOtpResponse>() {
            @Override
            public void onResponse(Call<VerifyOtpResponse> call, Response<VerifyOtpResponse> response) {
                iApiCallback.onSuccess("verifyOtp", response);
            }

            @Override
            public void onFailure(Call<VerifyOtpResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("verifyOtp");
            }
        });
    }

    /**
     * Each call enqueues a new request; nothing here cancels or merges an earlier one, so two
     * quick calls send two requests and produce two callbacks, in whatever order the replies
     * arrive.
     */
    public void resendOtp(ResendOtpRequest resendOtpRequest, final IApiCallback iApiCallback) {
        serviceJSON.resendOtp(resendOtpRequest).enqueue(new Callback<ResendOtpResponse>() {
            @Override
            public void onResponse(Call<ResendOtpResponse> call, Response<ResendOtpResponse> response) {
                iApiCallback.onSuccess("resendOtp", response);
            }

            @Override
            public void onFailure(Call<ResendOtpResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("resendOtp");
            }
        });
    }

    /**
     * ForgotPasswordRequest in, ForgotPasswordResponse out, reported under forgotPassword.
     */
    public void forgotPassword(ForgotPasswordRequest forgotPasswordRequest, final IApiCallback iApiCallback) {
        serviceJSON.forgotPassword(forgotPasswordRequest).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                iApiCallback.onSuccess("forgotPassword", response);
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("forgotPassword");
            }
        });
    }

    /**
     * ResetPasswordRequest in, ResetPasswordResponse out; the key resetPassword must stay distinct
     * from forgotPassword and changePassword because a shared listener branches on it.
     */
    public void resetPassword(ResetPasswordRequest resetPasswordRequest, final IApiCallback iApiCallback) {
        serviceJSON.resetPassword(resetPasswordRequest).enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, Response<ResetPasswordResponse> response) {
                iApiCallback.onSuccess("resetPassword", response);
            }
            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("resetPassword");
            }
        });
    }

    /**
     * ChangePasswordRequest in, ChangePasswordResponse out, under the key changePassword.
     */
    public void changePassword(ChangePasswordRequest changePasswordRequest, final IApiCallback iApiCallback) {
        serviceJSON.changePassword(changePasswordRequest).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                iApiCallback.onSuccess("changePassword", response);
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("changePassword");
            }
        });
    }

    public void getProfile(GetProfileRequest getProfileRequest, final IApiCallback iApiCallback) {
        // Reads the profile described by a GetProfileRequest; the reply is a UserResponse like the
        // login calls, reported under getProfile.
        serviceJSON.getProfile(getProfileRequest).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                iApiCallback.onSuccess("getProfile", response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getProfile");
            }
        });
    }

    public void updateProfile(UpdateProfileRequest updateProfileRequest, final IApiCallback iApiCallback) {
        // Sends an UpdateProfileRequest and also expects a UserResponse back, reported under
        // updateProfile.
        serviceJSON.updateProfile(updateProfileRequest).enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                iApiCallback.onSuccess("updateProfile", response);
            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("updateProfile");
            }
        });
    }

    public void getAllUsers(String userType, final IApiCallback iApiCallback) {
        // The userType string goes to the service unchanged; how it is placed in the request is
        // decided by the service interface, not here.
        serviceJSON.getAllUsers(userType).enqueue(new Callback<GetAllUsersResponse>() {
            @Override
            public void onResponse(Call<GetAllUsersResponse> call, Response<GetAllUsersResponse> response) {
                iApiCallback.onSuccess("getAllUsers", response);
            }

            @Override
            public void onFailure(Call<GetAllUsersResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getAllUsers");
            }
        });
    }

    /*KnowHow Quiz Api call*/
    public void getQuiz(@FieldMap HashMap<String, String> data, final IApiCallback iApiCallback) {
        // The map is handed to the service as is, and the reply is typed as a list of
        // KnowHowQuizModel rather than a wrapper object, so body() casts to ArrayList under the
        // key getQuiz.
        serviceJSON.getQuiz(data).enqueue(new Callback<ArrayList<KnowHowQuizModel>>() {
            @Override
            public void onResponse(Call<ArrayList<KnowHowQuizModel>> call, Response<ArrayList<KnowHowQuizModel>> response) {
                iApiCallback.onSuccess("getQuiz", response);
            }

            @Override
            public void onFailure(Call<ArrayList<KnowHowQuizModel>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getQuiz");
            }
        });
    }

    public void getQuizListSize(String quizType, final IApiCallback iApiCallback) {
        // The reply type is a plain String, so any count the server sends reaches the listener as
        // text that it must parse itself. The key is getQuizSize, not the method name.
        serviceJSON.getQuizListSize(quizType).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Listeners must compare against getQuizSize here; renaming the method does not
                // change the key, and changing the key breaks every listener that matches on it.
                iApiCallback.onSuccess("getQuizSize", response);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getQuizSize");
            }
        });
    }

    public void getQuizListByString(RequestBody jsonBody, final IApiCallback iApiCallback) {
        // Takes a RequestBody the caller has already built, so the content type and encoding are
        // whatever the caller chose. The reply is the same quiz list type as getQuiz, but the key
        // is getQuizByString.
        serviceJSON.getQuizListByString(jsonBody).enqueue(new Callback<ArrayList<KnowHowQuizModel>>() {
            @Override
            public void onResponse(Call<ArrayList<KnowHowQuizModel>> call, Response<ArrayList<KnowHowQuizModel>> response) {
                iApiCallback.onSuccess("getQuizByString", response);
            }

            @Override
            public void onFailure(Call<ArrayList<KnowHowQuizModel>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getQuizByString");
            }
        });
    }

    public void addQuiz(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // addQuiz and updateQuiz both reply with KnowHowQuizResponse; the key is the only way to
        // tell a create reply from an update reply.
        serviceJSON.addQuiz(data).enqueue(new Callback<KnowHowQuizResponse>() {
            @Override
            public void onResponse(Call<KnowHowQuizResponse> call, Response<KnowHowQuizResponse> response) {
                iApiCallback.onSuccess("addQuiz", response);
            }

            @Override
            public void onFailure(Call<KnowHowQuizResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addQuiz");
            }
        });
    }

    public void updateQuiz(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Same map input and KnowHowQuizResponse reply as addQuiz, reported under updateQuiz.
        serviceJSON.updateQuiz(data).enqueue(new Callback<KnowHowQuizResponse>() {
            @Override
            public void onResponse(Call<KnowHowQuizResponse> call, Response<KnowHowQuizResponse> response) {
                iApiCallback.onSuccess("updateQuiz", response);
            }

            @Override
            public void onFailure(Call<KnowHowQuizResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("updateQuiz");
            }
        });
    }

    public void deleteQuiz(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // The reply type is CommonResponseModel, a different class from the CommonResponse used by
        // updateSubLesson, so a listener that casts the body for deleteQuiz must use this class.
        serviceJSON.deleteQuiz(data).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                iApiCallback.onSuccess("deleteQuiz", response);
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("deleteQuiz");
            }
        });
    }

    /*Online Daily Quiz Api call*/
    public void getDailyOnlineTestQuiz(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Same list element type as getQuiz, so list handling can be shared, but replies arrive
        // under getDailyOnlineTestQuiz.
        serviceJSON.getDailyOnlineTestQuiz(data).enqueue(new Callback<ArrayList<KnowHowQuizModel>>() {
            @Override
            public void onResponse(Call<ArrayList<KnowHowQuizModel>> call, Response<ArrayList<KnowHowQuizModel>> response) {
                iApiCallback.onSuccess("getDailyOnlineTestQuiz", response);
            }

            @Override
            public void onFailure(Call<ArrayList<KnowHowQuizModel>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getDailyOnlineTestQuiz");
            }
        });
    }

    public void addDailyOnlineTestSingleQuiz(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Adds one item from a String map and expects a single KnowHowDailyOnlineTestResponse,
        // unlike the multiple variant below, which returns a list.
        serviceJSON.addDailyOnlineTestSingleQuiz(data).enqueue(new Callback<KnowHowDailyOnlineTestResponse>() {
            @Override
            public void onResponse(Call<KnowHowDailyOnlineTestResponse> call, Response<KnowHowDailyOnlineTestResponse> response) {
                iApiCallback.onSuccess("addDailyOnlineTestSingleQuiz", response);
            }

            @Override
            public void onFailure(Call<KnowHowDailyOnlineTestResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addDailyOnlineTestSingleQuiz");
            }
        });
    }

    public void addDailyOnlineTestMultipleQuiz(ArrayList<AddOnlineMultipleQuizRequest> data, final IApiCallback iApiCallback) {
        // Sends the whole list in one request and expects a list of responses back, reported under
        // one key; an empty list still produces a request and a callback.
        serviceJSON.addDailyOnlineTestMultipleQuiz(data).enqueue(new Callback<ArrayList<KnowHowDailyOnlineTestResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<KnowHowDailyOnlineTestResponse>> call,
                                   Response<ArrayList<KnowHowDailyOnlineTestResponse>> response) {
                iApiCallback.onSuccess("addDailyOnlineTestMultipleQuiz", response);
            }

            @Override
            public void onFailure(Call<ArrayList<KnowHowDailyOnlineTestResponse>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addDailyOnlineTestMultipleQuiz");
            }
        });
    }

    public void addCategory(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Category data goes as a String map; the reply is an AddCategoryResponse under
        // addCategory.
        serviceJSON.addCategory(data).enqueue(new Callback<AddCategoryResponse>() {
            @Override
            public void onResponse(Call<AddCategoryResponse> call, Response<AddCategoryResponse> response) {
                iApiCallback.onSuccess("addCategory", response);
            }

            @Override
            public void onFailure(Call<AddCategoryResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addCategory");
            }
        });
    }

    public void getCategoryList(final IApiCallback iApiCallback) {
        // The only inputs here are the listener and whatever the shared client adds to every
        // request; the reply is a GetCategoryResponse under getCategoryList.
        serviceJSON.getCategoryList().enqueue(new Callback<GetCategoryResponse>() {
            @Override
            public void onResponse(Call<GetCategoryResponse> call, Response<GetCategoryResponse> response) {
                iApiCallback.onSuccess("getCategoryList", response);
            }

            @Override
            public void onFailure(Call<GetCategoryResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getCategoryList");
            }
        });
    }

    public void addProduct(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Product data goes as a String map; the reply is an AddProductResponse under addProduct.
        serviceJSON.addProduct(data).enqueue(new Callback<AddProductResponse>() {
            @Override
            public void onResponse(Call<AddProductResponse> call, Response<AddProductResponse> response) {
                iApiCallback.onSuccess("addProduct", response);
            }

            @Override
            public void onFailure(Call<AddProductResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addProduct");
            }
        });
    }

    public void getProductListByCatId(GetProductByCatIdRequest getProductByCatIdRequest, final IApiCallback iApiCallback) {
        // Reports under getProduct, not the method name, with a GetProductResponse body.
        serviceJSON.getProductListByCatId(getProductByCatIdRequest).enqueue(new Callback<GetProductResponse>() {
            @Override
            public void onResponse(Call<GetProductResponse> call, Response<GetProductResponse> response) {
                iApiCallback.onSuccess("getProduct", response);
            }

            @Override
            public void onFailure(Call<GetProductResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getProduct");
            }
        });
    }

    public void addLesson(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Lesson data goes as a String map; the reply is an AddLessonResponse under addLesson.
        serviceJSON.addLesson(data).enqueue(new Callback<AddLessonResponse>() {
            @Override
            public void onResponse(Call<AddLessonResponse> call, Response<AddLessonResponse> response) {
                iApiCallback.onSuccess("addLesson", response);
            }

            @Override
            public void onFailure(Call<AddLessonResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addLesson");
            }
        });
    }

    public void getLessonList(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // The reply is a bare list of Lessons, and the key is getLesson rather than the method
        // name.
        serviceJSON.getLessonList(data).enqueue(new Callback<ArrayList<Lessons>>() {
            @Override
            public void onResponse(Call<ArrayList<Lessons>> call, Response<ArrayList<Lessons>> response) {
                iApiCallback.onSuccess("getLesson", response);
            }

            @Override
            public void onFailure(Call<ArrayList<Lessons>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getLesson");
            }
        });
    }

    public void addSubLesson(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Sub-lesson data goes as a String map; the reply is an AddSubLessonResponse under
        // addSubLesson.
        serviceJSON.addSubLesson(data).enqueue(new Callback<AddSubLessonResponse>() {
            @Override
            public void onResponse(Call<AddSubLessonResponse> call, Response<AddSubLessonResponse> response) {
                iApiCallback.onSuccess("addSubLesson", response);
            }

            @Override
            public void onFailure(Call<AddSubLessonResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addSubLesson");
            }
        });
    }

    public void updateSubLesson(HashMap<String, Object> data, final IApiCallback iApiCallback) {
        // This is the one map parameter with Object values, so non-string values can be passed;
        // how each value is written into the request depends on the service interface and its
        // converter.
        serviceJSON.updateSubLesson(data).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                iApiCallback.onSuccess("updateSubLesson", response);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("updateSubLesson");
            }
        });
    }

    public void getSubLessonList(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // The reply is a bare list of SubLessons under the key getSubLesson.
        serviceJSON.getSubLessonList(data).enqueue(new Callback<ArrayList<SubLessons>>() {
            @Override
            public void onResponse(Call<ArrayList<SubLessons>> call, Response<ArrayList<SubLessons>> response) {
                iApiCallback.onSuccess("getSubLesson", response);
            }

            @Override
            public void onFailure(Call<ArrayList<SubLessons>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getSubLesson");
            }
        });
    }

    public void getSubLessonListWithActive(HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Same input and reply types as getSubLessonList, so only the key getSubLessonActive
        // distinguishes the two replies in a shared listener.
        serviceJSON.getSubLessonListWithActive(data).enqueue(new Callback<ArrayList<SubLessons>>() {
            @Override
            public void onResponse(Call<ArrayList<SubLessons>> call, Response<ArrayList<SubLessons>> response) {
                iApiCallback.onSuccess("getSubLessonActive", response);
            }

            @Override
            public void onFailure(Call<ArrayList<SubLessons>> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getSubLessonActive");
            }
        });
    }

    /*Banner*/
    public void getBannerList(final IApiCallback iApiCallback) {
        // Takes no request data; the reply is a GetBannerResponse under getBannerList.
        serviceJSON.getBannerList().enqueue(new Callback<GetBannerResponse>() {
            @Override
            public void onResponse(Call<GetBannerResponse> call, Response<GetBannerResponse> response) {
                iApiCallback.onSuccess("getBannerList", response);
            }

            @Override
            public void onFailure(Call<GetBannerResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getBannerList");
            }
        });
    }

    /*Check App Version*/
    public void checkAppVersion(@FieldMap HashMap<String, String> data, final IApiCallback iApiCallback) {
        // Reports under Check_App_Version, which follows a different spelling pattern from the
        // other keys; listeners must match it exactly.
        serviceJSON.checkAppVersion(data).enqueue(new Callback<CheckAppVersion>() {
            @Override
            public void onResponse(Call<CheckAppVersion> call, Response<CheckAppVersion> response) {
                iApiCallback.onSuccess("Check_App_Version", response);
            }

            @Override
            public void onFailure(Call<CheckAppVersion> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("Check_App_Version");
            }
        });
    }

    /*Exam Result*/
    public void addExamResult(AddExamResultRequest data, final IApiCallback iApiCallback) {
        // Sends an AddExamResultRequest object; the reply is an AddExamResultResponse under
        // addExamResult.
        serviceJSON.addExamResult(data).enqueue(new Callback<AddExamResultResponse>() {
            @Override
            public void onResponse(Call<AddExamResultResponse> call, Response<AddExamResultResponse> response) {
                iApiCallback.onSuccess("addExamResult", response);
            }

            @Override
            public void onFailure(Call<AddExamResultResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("addExamResult");
            }
        });
    }

    public void getExamResultTop100(GetExamResultRequest data, final IApiCallback iApiCallback) {
        // getExamResultTop100 and getExamLeaderBoard take the same GetExamResultRequest and both
        // reply with GetExamResultResponse, so the two keys are the only difference a shared
        // listener sees.
        serviceJSON.getExamResultTop100(data).enqueue(new Callback<GetExamResultResponse>() {
            @Override
            public void onResponse(Call<GetExamResultResponse> call, Response<GetExamResultResponse> response) {
                iApiCallback.onSuccess("getExamResultTop100", response);
            }

            @Override
            public void onFailure(Call<GetExamResultResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getExamResultTop100");
            }
        });
    }

    public void getExamLeaderBoard(GetExamResultRequest data, final IApiCallback iApiCallback) {
        // Same request and reply types as getExamResultTop100, but a different service method,
        // reported under getExamLeaderBoard.
        serviceJSON.getExamLeaderBoard(data).enqueue(new Callback<GetExamResultResponse>() {
            @Override
            public void onResponse(Call<GetExamResultResponse> call, Response<GetExamResultResponse> response) {
                iApiCallback.onSuccess("getExamLeaderBoard", response);
            }

            @Override
            public void onFailure(Call<GetExamResultResponse> call, Throwable t) {
                Log.e("ERROR ", t.getMessage() + "");
                iApiCallback.onFailure("getExamLeaderBoard");
            }
        });
    }
}
