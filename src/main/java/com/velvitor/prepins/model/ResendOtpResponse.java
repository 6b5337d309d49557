package com.velvitor.prepins.model;

/**
 * Status and message of a resend; the OTP itself goes out by SMS only.
 */
public class ResendOtpResponse extends CommonResponse {
}
