/*
 * Replacement backend: stand-in for the voice-ad service (an ad service: not rebuilt), prefix voice/. Its API and log
 * hosts (ApiUrls) are pointed here by SpeechUtils when "jgz.backend" is set. It answers in the flow's envelope
 * {code, msg, data} (success 200) as a service that has no ad to give: event reports are accepted, the unread exit gets the
 * read-again offer, every ad request is answered 204 "暂无广告".
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class VoiceApi {
    static void install(BackendServer server) {
        server.register("voice", r -> {
            switch (r.path) {
                case "v1/behavior/event-report":
                    return answer(200, "ok", null);
                case "v1/ad/unread-exit": {
                    Map<String, Object> text = new LinkedHashMap<>();
                    text.put("tips", "暂无广告，是否再试一次？");
                    text.put("buttonText", "再试一次");
                    text.put("exitText", "退出");
                    Map<String, Object> offer = new LinkedHashMap<>();
                    offer.put("showExit", true);
                    offer.put("text", text);
                    return answer(200, "ok", offer);
                }
                default:
                    return r.path.startsWith("v1/") ? answer(204, "暂无广告", null) : null;
            }
        });
    }

    private static Reply answer(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return Reply.json(body);
    }
}
