// Stand-in for the data-reporting SDK's base parameters, which the app passes through.
package com.android.data.sdk.domain.model;

public class DataParamsModel {
}
