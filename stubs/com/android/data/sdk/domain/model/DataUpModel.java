// Stand-in for the data-reporting SDK's report model.
package com.android.data.sdk.domain.model;

public class DataUpModel {
    private String channel_id = "";
    private int sdk_log_type;

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getSdk_log_type() {
        return sdk_log_type;
    }

    public void setSdk_log_type(int sdk_log_type) {
        this.sdk_log_type = sdk_log_type;
    }
}
