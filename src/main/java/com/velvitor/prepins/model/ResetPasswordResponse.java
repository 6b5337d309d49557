/*
 * Declares no fields of its own, so everything it carries comes from CommonResponse.
 */
package com.velvitor.prepins.model;

public class ResetPasswordResponse extends CommonResponse {
}
