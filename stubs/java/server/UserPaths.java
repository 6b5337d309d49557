// Stand-in for the app's backend server: the user/ paths (app version, accounts, OTPs, tokens).
package server;

import static server.BackendServer.ALREADY_EXISTS;
import static server.BackendServer.BAD_TOKEN;
import static server.BackendServer.INVALID;
import static server.BackendServer.MOBILE_NOT_FOUND;
import static server.BackendServer.OTP_NOT_VERIFIED;
import static server.BackendServer.SUCCESS;
import static server.BackendServer.VERIFY_OTP;
import static server.BackendServer.WRONG_SECRET;
import static server.BackendServer.blank;
import static server.BackendServer.status;

import com.velvitor.prepins.model.ChangePasswordRequest;
import com.velvitor.prepins.model.ChangePasswordResponse;
import com.velvitor.prepins.model.CheckAppVersion;
import com.velvitor.prepins.model.ForgotPasswordRequest;
import com.velvitor.prepins.model.ForgotPasswordResponse;
import com.velvitor.prepins.model.GetAllUsersResponse;
import com.velvitor.prepins.model.GetProfileRequest;
import com.velvitor.prepins.model.LoginRequest;
import com.velvitor.prepins.model.RegistrationRequest;
import com.velvitor.prepins.model.ResendOtpRequest;
import com.velvitor.prepins.model.ResendOtpResponse;
import com.velvitor.prepins.model.ResetPasswordRequest;
import com.velvitor.prepins.model.ResetPasswordResponse;
import com.velvitor.prepins.model.UpdateProfileRequest;
import com.velvitor.prepins.model.UserDetails;
import com.velvitor.prepins.model.UserResponse;
import com.velvitor.prepins.model.VerifyOtpRequest;
import com.velvitor.prepins.model.VerifyOtpResponse;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer.Call;
import server.BackendServer.Reply;
import server.Store.User;

/**
 * Users are found by mobile. Signing in (login, loginDetails, verifyOtp) answers the user's token
 * in the access_token header; requests that carry access_token are refused unless it is the token
 * issued to the mobile they name.
 */
final class UserPaths {
    private static final String NOT_REGISTERED = "Mobile number is not registered";
    private static final String BAD_TOKEN_MESSAGE = "Session expired, please sign in again";

    private UserPaths() {
    }

    static Reply handle(Store store, String name, Call call) {
        switch (name) {
            case "checkAppVersion":
                return checkAppVersion(store, call.form().get("appName"));
            case "loginDetails":
                return loginDetails(store, call.json(LoginRequest.class));
            case "login":
                return login(store, call.json(LoginRequest.class));
            case "registration":
                return registration(store, call.json(RegistrationRequest.class));
            case "verifyOtp":
                return verifyOtp(store, call.json(VerifyOtpRequest.class));
            case "resendOtp":
                return resendOtp(store, call.json(ResendOtpRequest.class));
            case "forgotPassword":
                return forgotPassword(store, call.json(ForgotPasswordRequest.class));
            case "resetPassword":
                return resetPassword(store, call.json(ResetPasswordRequest.class));
            case "changePassword":
                return changePassword(store, call.json(ChangePasswordRequest.class));
            case "getProfile":
                return getProfile(store, call.json(GetProfileRequest.class));
            case "updateProfile":
                return updateProfile(store, call.json(UpdateProfileRequest.class));
            case "getAllUsers":
                return getAllUsers(store, call.query("userType"));
            default:
                return null;
        }
    }

    /**
     * An app name without a record answers id 0.
     */
    private static Reply checkAppVersion(Store store, String appName) {
        CheckAppVersion reply = new CheckAppVersion();
        for (Store.App app : store.apps) {
            if (app.appName.equals(appName)) {
                reply.setId(app.id);
                reply.setVersionName(app.versionName);
            }
        }
        return Reply.json(reply);
    }

    /**
     * The user with that mobile, whatever the password.
     */
    private static Reply loginDetails(Store store, LoginRequest request) {
        User user = store.user(request.getMobile());
        if (user == null) {
            return Reply.json(status(new UserResponse(), MOBILE_NOT_FOUND, NOT_REGISTERED));
        }
        return signedIn(store, user, "User details");
    }

    private static Reply login(Store store, LoginRequest request) {
        User user = store.user(request.getMobile());
        if (user == null) {
            return Reply.json(status(new UserResponse(), MOBILE_NOT_FOUND, NOT_REGISTERED));
        }
        if (!user.password.equals(request.getPassword())) {
            return Reply.json(status(new UserResponse(), WRONG_SECRET, "Wrong password"));
        }
        if (!user.otpVerified) {
            store.issueOtp(user.mobile);
            return Reply.json(status(new UserResponse(), OTP_NOT_VERIFIED, "Your mobile number is not verified, please verify the OTP"));
        }
        return signedIn(store, user, "Signed in successfully");
    }

    private static Reply signedIn(Store store, User user, String message) {
        UserResponse reply = status(new UserResponse(), SUCCESS, message);
        reply.setResults(details(store, user));
        return Reply.json(reply, store.token(user));
    }

    /**
     * Creates a user whose mobile is still to be verified by the OTP issued here, so the reply
     * carries no token. Super admins come only from the data file.
     */
    private static Reply registration(Store store, RegistrationRequest request) {
        String invalid = invalidUser(request.getMobile(), request.getName(), request.getEmail());
        if (invalid == null && !assignable(request.getUserType())) {
            invalid = "Unknown user type";
        }
        if (invalid == null && (request.getPassword() == null || request.getPassword().length() < 6)) {
            invalid = "Password must have at least 6 characters";
        }
        if (invalid != null) {
            return Reply.json(status(new UserResponse(), INVALID, invalid));
        }
        if (store.user(request.getMobile()) != null) {
            return Reply.json(status(new UserResponse(), ALREADY_EXISTS, "Mobile number is already registered"));
        }
        User user = new User();
        user.id = store.newId();
        user.mobile = request.getMobile();
        user.name = request.getName().trim();
        user.email = request.getEmail().trim();
        user.password = request.getPassword();
        user.userType = request.getUserType();
        user.userActiveStatus = request.isUserActiveStatus();
        user.quesActionPermissionToAdmin = request.isQuesActionPermissionToAdmin();
        user.accessibleCategoriesToAdmin = request.getAccessibleCategoriesToAdmin();
        user.created = Store.now();
        store.users.add(user);
        store.issueOtp(user.mobile);
        UserResponse reply = status(new UserResponse(), SUCCESS, "Registered successfully");
        reply.setResults(details(store, user));
        reply.getResults().setAccess_token(null);
        return Reply.json(reply);
    }

    private static String invalidUser(String mobile, String name, String email) {
        if (mobile == null || !mobile.matches("[0-9]{10}")) {
            return "Enter a valid 10-digit mobile number";
        }
        if (blank(name)) {
            return "Enter your name";
        }
        if (blank(email) || !email.contains("@")) {
            return "Enter a valid e-mail";
        }
        return null;
    }

    /**
     * Customer or admin: the types a user can be given.
     */
    private static boolean assignable(String userType) {
        return "1".equals(userType) || "2".equals(userType);
    }

    /**
     * The right OTP verifies the mobile, signs the user in and allows one password reset.
     */
    private static Reply verifyOtp(Store store, VerifyOtpRequest request) {
        User user = store.user(request.getMobile());
        if (user == null) {
            return Reply.json(status(new VerifyOtpResponse(), MOBILE_NOT_FOUND, NOT_REGISTERED));
        }
        if (!store.useOtp(user.mobile, request.getOtp())) {
            return Reply.json(status(new VerifyOtpResponse(), WRONG_SECRET, "Invalid OTP"));
        }
        user.otpVerified = true;
        user.resetAllowed = true;
        VerifyOtpResponse reply = status(new VerifyOtpResponse(), SUCCESS, "OTP verified successfully");
        reply.setResults(details(store, user));
        return Reply.json(reply, store.token(user));
    }

    private static Reply resendOtp(Store store, ResendOtpRequest request) {
        User user = store.user(request.getMobile());
        if (user == null) {
            return Reply.json(status(new ResendOtpResponse(), MOBILE_NOT_FOUND, NOT_REGISTERED));
        }
        ResendOtpResponse reply = status(new ResendOtpResponse(), SUCCESS, "OTP sent to your mobile number");
        store.issueOtp(user.mobile);
        return Reply.json(reply);
    }

    private static Reply forgotPassword(Store store, ForgotPasswordRequest request) {
        User user = store.user(request.getMobile());
        if (user == null) {
            return Reply.json(status(new ForgotPasswordResponse(), MOBILE_NOT_FOUND, NOT_REGISTERED));
        }
        ForgotPasswordResponse reply = status(new ForgotPasswordResponse(), VERIFY_OTP, "Verify your OTP");
        store.issueOtp(user.mobile);
        return Reply.json(reply);
    }

    private static Reply resetPassword(Store store, ResetPasswordRequest request) {
        User user = store.user(request.getMobile());
        if (user == null) {
            return Reply.json(status(new ResetPasswordResponse(), MOBILE_NOT_FOUND, NOT_REGISTERED));
        }
        if (!user.resetAllowed) {
            return Reply.json(status(new ResetPasswordResponse(), VERIFY_OTP, "Verify your OTP first"));
        }
        String invalid = invalidPassword(request.getPassword(), request.getConfirmPassword());
        if (invalid != null) {
            return Reply.json(status(new ResetPasswordResponse(), INVALID, invalid));
        }
        user.password = request.getPassword();
        user.resetAllowed = false;
        return Reply.json(status(new ResetPasswordResponse(), SUCCESS, "Password reset successfully"));
    }

    private static String invalidPassword(String password, String confirmPassword) {
        if (password == null || password.length() < 6) {
            return "Password must have at least 6 characters";
        }
        if (!password.equals(confirmPassword)) {
            return "Passwords do not match";
        }
        return null;
    }

    private static Reply changePassword(Store store, ChangePasswordRequest request) {
        User user = store.authorised(request.getAccess_token(), request.getMobile());
        if (user == null) {
            return Reply.json(status(new ChangePasswordResponse(), BAD_TOKEN, BAD_TOKEN_MESSAGE));
        }
        if (!user.password.equals(request.getOldPassword())) {
            return Reply.json(status(new ChangePasswordResponse(), WRONG_SECRET, "Old password is wrong"));
        }
        String invalid = invalidPassword(request.getPassword(), request.getConfirmPassword());
        if (invalid != null) {
            return Reply.json(status(new ChangePasswordResponse(), INVALID, invalid));
        }
        user.password = request.getPassword();
        return Reply.json(status(new ChangePasswordResponse(), SUCCESS, "Password changed successfully"));
    }

    private static Reply getProfile(Store store, GetProfileRequest request) {
        User user = store.authorised(request.getAccess_token(), request.getMobile());
        if (user == null) {
            return Reply.json(status(new UserResponse(), BAD_TOKEN, BAD_TOKEN_MESSAGE));
        }
        UserResponse reply = status(new UserResponse(), SUCCESS, "Profile");
        reply.setResults(details(store, user));
        return Reply.json(reply);
    }

    /**
     * Sets every field the request names; the mobile stays, as it is how the user is found. A
     * user keeps its type or gets one that can be assigned.
     */
    private static Reply updateProfile(Store store, UpdateProfileRequest request) {
        User user = store.authorised(request.getAccess_token(), request.getMobile());
        if (user == null) {
            return Reply.json(status(new UserResponse(), BAD_TOKEN, BAD_TOKEN_MESSAGE));
        }
        String userType = request.getUserType() == null ? user.userType : request.getUserType();
        String invalid = invalidUser(user.mobile, request.getName(), request.getEmail());
        if (invalid == null && !userType.equals(user.userType) && !assignable(userType)) {
            invalid = "Unknown user type";
        }
        if (invalid != null) {
            return Reply.json(status(new UserResponse(), INVALID, invalid));
        }
        user.name = request.getName().trim();
        user.email = request.getEmail().trim();
        user.userType = userType;
        user.userActiveStatus = request.isUserActiveStatus();
        user.quesActionPermissionToAdmin = request.isQuesActionPermissionToAdmin();
        if (request.getAccessibleCategoriesToAdmin() != null) {
            user.accessibleCategoriesToAdmin = request.getAccessibleCategoriesToAdmin();
        }
        UserResponse reply = status(new UserResponse(), SUCCESS, "Profile updated successfully");
        reply.setResults(details(store, user));
        return Reply.json(reply);
    }

    /**
     * The users of one type, or all when the type is absent or "0". Each carries its token, which
     * the admin screens send back when they edit that user.
     */
    private static Reply getAllUsers(Store store, String userType) {
        List<UserDetails> list = new ArrayList<>();
        for (User user : store.users) {
            if (userType == null || userType.equals("0") || userType.equals(user.userType)) {
                list.add(details(store, user));
            }
        }
        GetAllUsersResponse reply = status(new GetAllUsersResponse(), SUCCESS, "Users");
        reply.setUserList(list);
        reply.setUserCount(list.size());
        return Reply.json(reply);
    }

    private static UserDetails details(Store store, User user) {
        UserDetails details = new UserDetails();
        details.setId(user.id);
        details.setName(user.name);
        details.setEmail(user.email);
        details.setMobile(user.mobile);
        details.setAccess_token(store.token(user));
        details.setUserType(user.userType);
        details.setUserActiveStatus(user.userActiveStatus);
        details.setQuesActionPermissionToAdmin(user.quesActionPermissionToAdmin);
        details.setAccessibleCategoriesToAdmin(user.accessibleCategoriesToAdmin);
        details.setCreated(user.created);
        return details;
    }
}
