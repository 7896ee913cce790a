/*
 * Holds the version label and the QA and production base URLs for API 2.5; API_BASE_URL is fixed
 * to the production address.
 */
package com.syterel.com.android.migym.api.constants;

public class ApiConstantsV2_5 {

    public static final String API_VERSION = "API 2.5";

    public static final String API_QA = "https://api-test.fitness-service.example/v2.5/";
    public static final String API_PRODUCTION = "https://api.fitness-service.example/v2.5/";
    public static final String API_BASE_URL = API_PRODUCTION;

    private ApiConstantsV2_5() {

    }
}
