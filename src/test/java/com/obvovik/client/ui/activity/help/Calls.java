package com.obvovik.client.ui.activity.help;

import com.obvovik.commonlib.network.CommonHttpResponser;

import java.util.function.Consumer;

/** The app's own network calls made from a test, to read the server's answer (wait for arrived(), then read code). */
public final class Calls implements CommonHttpResponser {
    /** "y200", or the refusal's code; null until the answer arrived. */
    public String code;
    /** The whole reply body of a success. */
    public String body;

    private Calls() {
    }

    /** Makes the call, handing it the responser. */
    public static Calls call(Consumer<CommonHttpResponser> call) {
        Calls answer = new Calls();
        call.accept(answer);
        return answer;
    }

    public boolean arrived() {
        return code != null;
    }

    @Override
    public void onSuccess(String result) {
        body = result;
        code = "y200";
    }

    @Override
    public void onFailed(String failure, String message) {
        code = failure;
    }
}
