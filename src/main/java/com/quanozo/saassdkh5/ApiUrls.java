/*
 * Holds the service base address and the three endpoint paths that are appended to it to build
 * request URLs.
 */
package com.quanozo.saassdkh5;

class ApiUrls {
    static String baseUrl = "https://cloud-api.example";
    static String rsaKeyPath = "/open/encrypt/getRSA";
    static String clientKeyPath = "/open/encrypt/getKey";
    static String userBookAuthPath = "/rest/api/service/cloudauth/v5/auth/userBookAuth";
}
