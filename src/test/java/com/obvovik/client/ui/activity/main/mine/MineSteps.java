package com.obvovik.client.ui.activity.main.mine;





import stubserver.AppServer;
import stubserver.Data;
import stubserver.Users;


/** Steps the "mine" screens' tests share. */
public final class MineSteps {
    private MineSteps() {
    }

    /** Seeds an address of the user in 广东省深圳市南山区 (a setup step: the screens add theirs themselves). */
    public static Data.Address address(AppServer server, Users.User user, String receiver, String detail, boolean selected) {
        Data.Address address = new Data.Address();
        address.id = server.data.id();
        address.userid = user.userid;
        address.receiver = receiver;
        address.tel = "13900000009";
        address.provinces = "广东省";
        address.city = "深圳市";
        address.county = "南山区";
        address.detail = detail;
        address.selected = selected;
        server.data.addresses.add(address);
        return address;
    }
}
