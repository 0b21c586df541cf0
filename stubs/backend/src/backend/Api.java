/*
 * Part of the stand-in for the app's backend (see Backend): the calls under https://<host>/api/NAME.
 * The state is seed.json, held in memory and changed by what is posted (passwords, OTPs, profiles,
 * redeems, exam answers); every answer is worked out from it. Statuses are the strings "true" and
 * "false", as the app reads them with getString.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Api {

    private static final String MEDIA = "https://partners.media.example/assets/images/";
    private static final String LMS = "https://lms.example/assets/";
    private static final String[] QUALITIES = {"1080", "720", "540", "360", "original"};

    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> boards = new LinkedHashMap<>();
    private final Map<String, JsonObject> standards = new LinkedHashMap<>();
    private final Map<String, JsonObject> schools = new LinkedHashMap<>();
    private final Map<String, JsonObject> subjects = new LinkedHashMap<>();
    private final Map<String, JsonObject> chapters = new LinkedHashMap<>();
    /** Topics and sub-topics, which share one id space. */
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> exams = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<JsonObject> attempts = new ArrayList<>();
    private final List<JsonObject> watched = new ArrayList<>();
    private final Random random = new Random();

    static JsonObject loadSeed(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Indexes the seed, writing each node's parent ids into it. */
    Api(JsonObject seed) {
        this.seed = seed;
        index("users", "user_id", users);
        index("boards", "board_id", boards);
        index("standards", "standard_id", standards);
        index("schools", "school_id", schools);
        index("subjects", "subject_id", subjects);
        for (JsonObject s : subjects.values()) {
            for (JsonObject c : list(s, "chapters")) {
                c.addProperty("subject_id", str(s, "subject_id"));
                chapters.put(str(c, "chapter_id"), c);
                for (JsonObject t : list(c, "topics")) {
                    t.addProperty("chapter_id", str(c, "chapter_id"));
                    topics.put(str(t, "topic_id"), t);
                    for (JsonObject sub : list(t, "subtopics")) {
                        sub.addProperty("chapter_id", str(c, "chapter_id"));
                        topics.put(str(sub, "topic_id"), sub);
                        for (JsonObject v : list(sub, "videos")) {
                            v.addProperty("topic_id", str(sub, "topic_id"));
                            v.addProperty("chapter_id", str(c, "chapter_id"));
                            v.addProperty("subject_id", str(s, "subject_id"));
                            videos.put(str(v, "video_id"), v);
                            for (JsonObject e : examsOf(v)) {
                                e.addProperty("video_id", str(v, "video_id"));
                                exams.put(str(e, "exam_id"), e);
                            }
                        }
                    }
                }
            }
        }
    }

    private void index(String key, String id, Map<String, JsonObject> into) {
        for (JsonObject o : list(seed, key)) {
            into.put(str(o, id), o);
        }
    }

    /** The answer to one call, or null for a name the app never calls. */
    synchronized JsonObject call(String method, String name, String arg, Map<String, String> p) {
        if (arg != null && !arg.isEmpty()) {
            p.put("path_arg", arg);
        }
        switch (name) {
            case "login": case "allowNewDevice": return login(p);
            case "sendOTP": case "forgotPassword": return sendOtp(p);
            case "veriftOTP": return verifyOtp(p);
            case "confirmPassword": return confirmPassword(p);
            case "listBoard": return ok("Boards", "result", all(boards));
            case "listStandard": return listStandard(or(p, "board_id", "path_arg"));
            case "displayProfile": return profile(users.get(or(p, "user_id", "path_arg")), "Profile");
            case "updateProfile": return updateProfile(p);
            case "homeList": return homeList(p);
            case "subjectList": return subjectList(or(p, "subject_id", "path_arg"));
            case "listSubtopic": return listSubtopic(or(p, "parent_id", "topic_id"));
            case "videoList": return videoList(p.get("topic_id"));
            case "listVideoLinks": return videoLinks(p.get("video_id"));
            case "userVideoList": return userVideo(p);
            case "myvideo": return myVideo(p.get("standard_id"));
            case "examList": return examList(p.get("video_id"));
            case "ansawersSave": return saveAnswers(p);
            case "resultList": return resultList(p.get("user_id"), p.get("exam_id"));
            case "examReview": return examReview(p);
            case "recommondedVideo": return recommended(p.get("exam_id"));
            case "userReportCard": return userReportCard(p);
            case "userReport": return userReport(p);
            case "attemptedExam": return attemptedExam(p);
            case "redeem": return method.equals("POST") && p.containsKey("redeem_amount") ? redeem(p) : redeemList(or(p, "user_id", "path_arg"));
            case "callForQuery": return callForQuery(or(p, "school_id", "path_arg"));
            case "getlink": return getLink(p.get("package"));
            case "listSubscription": return ok("Plans", "result", plans());
            case "activeSubscription": return activeSubscription(users.get(p.get("user_id")));
            case "subscriptonList": return subscriptionList(users.get(p.get("user_id")));
            default: return null;
        }
    }

    // ---- sign-in ------------------------------------------------------------------------------

    private JsonObject login(Map<String, String> p) {
        JsonObject u = byContact(p.get("user_contact"));
        if (u == null) return fail("Mobile number is not registered");
        if (!str(u, "user_password").equals(p.get("user_password"))) return fail("Invalid password");
        // This device becomes the user's one device: a session on another device learns it at its
        // next homeList (newdevice).
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("fcm_id", p.getOrDefault("fcm_id", ""));
        u.addProperty("device_code", p.getOrDefault("device_code", ""));
        if (!str(u, "is_verified").equals("1")) {
            newOtp(u);
            return ok("Please verify your mobile number with the OTP sent to it", "result", userView(u));
        }
        return ok("Login successful", "result", userView(u));
    }

    private JsonObject sendOtp(Map<String, String> p) {
        JsonObject u = byContact(p.get("user_contact"));
        if (u == null) return fail("Mobile number is not registered");
        newOtp(u);
        return ok("OTP sent to " + str(u, "user_contact"), "result",
                obj("user_id", str(u, "user_id"), "user_contact", str(u, "user_contact"), "user_name", str(u, "user_name")));
    }

    private void newOtp(JsonObject u) {
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        otps.put(str(u, "user_contact"), otp);
        Backend.smsSent(str(u, "user_contact"), otp);
    }

    private JsonObject verifyOtp(Map<String, String> p) {
        JsonObject u = byContact(p.get("user_contact"));
        String otp = p.get("otp_code");
        if (u == null || otp == null || !otp.equals(otps.get(str(u, "user_contact")))) return fail("Invalid OTP");
        otps.remove(str(u, "user_contact"));
        u.addProperty("is_verified", "1");
        return ok("Mobile number verified", "result", userView(u));
    }

    private JsonObject confirmPassword(Map<String, String> p) {
        String otp = p.getOrDefault("otp_code", "");
        String contact = p.get("user_contact");
        if (contact == null) {
            for (Map.Entry<String, String> e : otps.entrySet()) {
                if (e.getValue().equals(otp)) contact = e.getKey();
            }
        }
        String pass = p.getOrDefault("user_password", "");
        if (contact == null || otp.isEmpty() || !otp.equals(otps.get(contact))) return fail("Invalid OTP");
        if (pass.isEmpty() || !pass.equals(p.get("confirm_password"))) return fail("Passwords do not match");
        otps.remove(contact);
        byContact(contact).addProperty("user_password", pass);
        return ok("Password changed, please log in");
    }

    private JsonObject listStandard(String boardId) {
        JsonArray result = new JsonArray();
        for (JsonObject s : standards.values()) {
            if (str(s, "board_id").equals(boardId)) result.add(s.deepCopy());
        }
        return result.size() == 0 ? fail("No classes for this board", "result", result) : ok("Classes", "result", result);
    }

    // ---- profile ------------------------------------------------------------------------------

    private JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String secret : new String[]{"user_password", "redeems", "fcm_id", "device_code"}) {
            v.remove(secret);
        }
        JsonObject std = standards.get(str(u, "standard_id"));
        JsonObject school = schools.get(str(u, "school_id"));
        JsonObject board = boards.get(str(u, "board_id"));
        v.addProperty("board_name", board == null ? "" : str(board, "board_name"));
        v.addProperty("standard_name", std == null ? "" : str(std, "standard_name"));
        v.addProperty("stream_id", std == null ? "" : str(std, "stream_id"));
        v.addProperty("stream_name", std == null ? "" : str(std, "stream_name"));
        v.addProperty("school_name", school == null ? "" : str(school, "school_name"));
        v.addProperty("school_image", school == null ? "" : MEDIA + "school/" + str(school, "school_id") + ".png");
        if (!v.has("token")) v.addProperty("token", "");
        return v;
    }

    private JsonObject profile(JsonObject u, String message) {
        if (u == null) return fail("Unknown user", "result", new JsonArray());
        JsonObject p = obj();
        for (String k : new String[]{"user_id", "user_contact", "user_name", "user_email", "dob", "address", "city", "user_img"}) {
            p.addProperty(k, str(u, k));
        }
        JsonArray result = new JsonArray();
        result.add(p);
        return ok(message, "result", result);
    }

    private JsonObject updateProfile(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        if (u == null) return fail("Unknown user");
        for (String k : new String[]{"user_name", "user_email", "dob", "address", "city", "user_img"}) {
            if (p.containsKey(k)) u.addProperty(k, p.get(k).trim());
        }
        JsonObject std = standards.get(p.get("standard_id"));
        if (std != null) {
            u.addProperty("standard_id", str(std, "standard_id"));
            u.addProperty("board_id", str(std, "board_id"));
        }
        return profile(u, "Profile updated");
    }

    // ---- home, subjects, topics, videos ---------------------------------------------------------

    private JsonObject homeList(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        String fcm = p.getOrDefault("fcm_id", "");
        boolean otherDevice = u != null && u.has("token") && !fcm.isEmpty() && !fcm.equals("0")
                && !fcm.equals(str(u, "token")) && !fcm.equals(str(u, "fcm_id"));
        JsonObject home = obj("newdevice", otherDevice);
        if (u != null && expired(u)) {
            home.addProperty("status", "false");
            home.addProperty("message", "Your subscription has ended, please renew it");
            return home;
        }
        JsonObject std = standards.get(p.get("standard_id"));
        if (std == null && u != null) std = standards.get(str(u, "standard_id"));
        JsonObject school = u == null ? null : schools.get(str(u, "school_id"));
        JsonObject board = std == null ? null : boards.get(str(std, "board_id"));
        home.addProperty("status", "true");
        home.addProperty("message", std == null ? "Choose your class" : "Welcome");
        home.addProperty("user_block", u == null ? "0" : str(u, "user_block"));
        home.addProperty("school_id", school == null ? "" : str(school, "school_id"));
        home.addProperty("group_id", school == null ? "" : str(school, "group_id"));
        home.addProperty("board_name", board == null ? "" : str(board, "board_name"));
        home.addProperty("stream_id", std == null ? "" : str(std, "stream_id"));
        home.addProperty("stream_name", std == null ? "" : str(std, "stream_name"));
        if (u != null) {
            boolean free = str(u, "subscription_id").equals("0");
            JsonObject plan = plan(str(u, "subscription_id"));
            home.add("user_subscription", obj("subscription_id", str(u, "subscription_id"),
                    "subscription_name", free || plan == null ? "Free Plan" : str(plan, "subscription_name"),
                    "subscription_end_at", free ? "-" : str(u, "subscription_end_at"),
                    "board_name", board == null ? "" : str(board, "board_name"),
                    "school_name", school == null ? "" : str(school, "school_name"),
                    "wallet_balance", str(u, "wallet_balance"), "referal_code", str(u, "referal_code")));
        }
        home.add("result", subjectsOf(std));
        return home;
    }

    private JsonArray subjectsOf(JsonObject std) {
        JsonArray result = new JsonArray();
        for (JsonObject s : subjects.values()) {
            if (std != null && str(s, "standard_id").equals(str(std, "standard_id"))) result.add(subjectJson(s));
        }
        return result;
    }

    private JsonObject subjectJson(JsonObject s) {
        JsonArray chs = new JsonArray();
        int topicCount = 0;
        int videoCount = 0;
        for (JsonObject c : list(s, "chapters")) {
            JsonObject cj = chapterJson(c);
            topicCount += cj.get("topic_array").getAsJsonArray().size();
            videoCount += Integer.parseInt(str(cj, "total_video"));
            chs.add(cj);
        }
        String id = str(s, "subject_id");
        return obj("subject_id", id, "subject_name", str(s, "subject_name"), "subject_logo", MEDIA + "subject/" + id + ".png",
                "primary_color", str(s, "primary_color"), "secondery_color", str(s, "secondery_color"), "is_display", "1",
                "total_topic", String.valueOf(topicCount), "total_video", String.valueOf(videoCount),
                "subject_array", chs, "chapter_array", chs);
    }

    private JsonObject chapterJson(JsonObject c) {
        JsonArray ts = new JsonArray();
        int videoCount = 0;
        boolean exam = false;
        for (JsonObject t : list(c, "topics")) {
            ts.add(topicJson(t));
            for (JsonObject v : videosUnder(t)) {
                videoCount++;
                exam |= v.has("exam");
            }
        }
        String id = str(c, "chapter_id");
        return obj("chapter_id", id, "chapter_name", str(c, "chapter_name"), "chapter_image", LMS + "images/chapter/" + id + ".png",
                "subject_id", str(c, "subject_id"), "is_display", "1", "exam_status", exam ? "1" : "0",
                "font_color", str(c, "font_color"), "total_topic", String.valueOf(ts.size()),
                "total_video", String.valueOf(videoCount), "topic_array", ts, "video_array", new JsonArray());
    }

    /** A topic or a sub-topic, with the videos under it. */
    private JsonObject topicJson(JsonObject t) {
        JsonArray vs = new JsonArray();
        for (JsonObject v : videosUnder(t)) {
            vs.add(videoJson(v));
        }
        String id = str(t, "topic_id");
        JsonObject chapter = chapters.get(str(t, "chapter_id"));
        return obj("topic_id", id, "topic_title", str(t, "topic_title"), "topic_image", LMS + "images/topic/" + id + ".png",
                "chapter_id", str(chapter, "chapter_id"), "subject_id", str(chapter, "subject_id"), "is_display", "1",
                "sub_topic", String.valueOf(list(t, "subtopics").size()), "total_video", String.valueOf(vs.size()),
                "video_array", vs);
    }

    private List<JsonObject> videosUnder(JsonObject topic) {
        List<JsonObject> vs = new ArrayList<>(list(topic, "videos"));
        for (JsonObject sub : list(topic, "subtopics")) {
            vs.addAll(list(sub, "videos"));
        }
        return vs;
    }

    private JsonObject videoJson(JsonObject v) {
        boolean youtube = v.has("youtube_id");
        String id = youtube ? str(v, "youtube_id") : str(v, "vimeo_video_id");
        return obj("video_id", str(v, "video_id"), "video_title", str(v, "video_title"), "vimeo_video_id", id,
                "video_url", youtube ? "https://www.youtube.com/watch?v=" + id : "https://vimeo.com/" + id,
                "document_file", v.has("document") ? LMS + "docs/" + str(v, "document") : "",
                "is_display", "1", "popup_status", "0", "exam_status", v.has("exam") ? "1" : "0",
                "topic_id", str(v, "topic_id"), "chapter_id", str(v, "chapter_id"), "subject_id", str(v, "subject_id"));
    }

    private JsonObject subjectList(String id) {
        JsonObject s = subjects.get(id);
        return s == null ? fail("No such subject") : ok("Subject", "result", subjectJson(s));
    }

    private JsonObject listSubtopic(String topicId) {
        JsonObject t = topics.get(topicId);
        JsonArray result = new JsonArray();
        for (JsonObject sub : t == null ? List.<JsonObject>of() : list(t, "subtopics")) {
            result.add(topicJson(sub));
        }
        return result.size() == 0 ? fail("No sub-topics", "result", result) : ok("Sub-topics", "result", result);
    }

    private JsonObject videoList(String topicId) {
        JsonObject t = topics.get(topicId);
        JsonArray result = new JsonArray();
        for (JsonObject v : t == null ? List.<JsonObject>of() : videosUnder(t)) {
            result.add(videoJson(v));
        }
        return result.size() == 0 ? fail("No videos", "result", result) : ok("Videos", "result", result);
    }

    private JsonObject videoLinks(String videoId) {
        JsonObject v = videos.get(videoId);
        if (v == null) return fail("No such video", "result", new JsonArray());
        JsonObject links = obj("video_id", videoId);
        for (int i = 0; i < QUALITIES.length; i++) {
            boolean has = !v.has("downloads") || v.getAsJsonArray("downloads").toString().contains("\"" + QUALITIES[i] + "\"");
            links.addProperty("video_link" + (i + 1), has ? LMS + "videos/" + videoId + "/" + QUALITIES[i] + ".mp4" : "");
        }
        JsonArray result = new JsonArray();
        result.add(links);
        return ok("Download links", "result", result);
    }

    private JsonObject userVideo(Map<String, String> p) {
        if (!users.containsKey(p.get("user_id")) || !videos.containsKey(p.get("video_id"))) return fail("Unknown user or video");
        watched.add(obj("user_id", p.get("user_id"), "video_id", p.get("video_id"), "status", p.getOrDefault("status", "1")));
        return ok("Video status saved");
    }

    private JsonObject myVideo(String standardId) {
        JsonObject std = standards.get(standardId);
        if (std == null) return obj("status", "false", "message", "No videos for this class", "stream_id", "", "stream_name", "");
        return obj("status", "true", "message", "Videos", "stream_id", str(std, "stream_id"),
                "stream_name", str(std, "stream_name"), "result", subjectsOf(std));
    }

    /** How many bytes of the document at this URL are sent before the connection drops (the video's document_drops_after), or -1. */
    synchronized int documentDropsAfter(String url) {
        for (JsonObject v : videos.values()) {
            if (v.has("document_drops_after") && url.equals(LMS + "docs/" + str(v, "document"))) {
                return v.get("document_drops_after").getAsInt();
            }
        }
        return -1;
    }

    /** Vimeo's player config for one of the seed's Vimeo ids, its files pointing back here. */
    synchronized JsonObject vimeoConfig(String vimeoId) {
        for (JsonObject v : videos.values()) {
            if (!vimeoId.equals(str(v, "vimeo_video_id"))) continue;
            String base = "https://player.vimeo.com/";
            JsonArray progressive = new JsonArray();
            int[][] sizes = {{640, 360}, {960, 540}, {1280, 720}};
            for (int[] wh : sizes) {
                progressive.add(obj("quality", wh[1] + "p", "width", wh[0], "height", wh[1], "mime", "video/mp4",
                        "url", base + "play/" + vimeoId + "/" + wh[1] + "p.mp4"));
            }
            JsonObject thumbs = obj("base", base + "thumbs/" + vimeoId + "_base.jpg");
            for (String w : new String[]{"640", "960", "1280"}) {
                thumbs.addProperty(w, base + "thumbs/" + vimeoId + "_" + w + ".jpg");
            }
            JsonObject owner = obj("id", 1, "name", "Lessons", "account_type", "basic", "url", "https://vimeo.com/lessons",
                    "img", base + "thumbs/owner_60.jpg", "img_2x", base + "thumbs/owner_120.jpg");
            JsonObject video = obj("id", Long.parseLong(vimeoId), "title", str(v, "video_title"),
                    "duration", v.has("duration") ? v.get("duration").getAsInt() : 120, "width", 1280, "height", 720,
                    "owner", owner, "thumbs", thumbs);
            return obj("video", video, "request", obj("files", obj("progressive", progressive)));
        }
        return null;
    }

    // ---- exams ----------------------------------------------------------------------------------

    /** A video's exams, in seed order: its "exam" is one exam or a list of them. */
    private static List<JsonObject> examsOf(JsonObject v) {
        List<JsonObject> l = list(v, "exam");
        if (v.has("exam") && v.get("exam").isJsonObject()) l.add(v.getAsJsonObject("exam"));
        return l;
    }

    private JsonObject examList(String videoId) {
        JsonObject v = videos.get(videoId);
        if (v == null || !v.has("exam")) return fail("No exam for this video", "result", new JsonArray());
        JsonArray result = new JsonArray();
        for (JsonObject e : examsOf(v)) {
            JsonArray qs = new JsonArray();
            for (JsonObject q : list(e, "questions")) {
                JsonObject options = obj();
                JsonArray given = q.getAsJsonArray("options");
                for (int i = 0; i < 4; i++) {
                    JsonElement o = given.get(i);
                    options.add("option_" + (char) ('a' + i), o.isJsonObject()
                            ? obj("type", "image", "value", "", "value_image", str(o.getAsJsonObject(), "image"))
                            : obj("type", "text", "value", o.getAsString()));
                }
                qs.add(obj("question_id", str(q, "question_id"), "question_details_id", str(e, "exam_id") + "_" + str(q, "question_id"),
                        "question_type", str(q, "question_type"), "question", str(q, "question"),
                        "question_image", str(q, "question_image"), "options", options.toString(),
                        "is_correct_answer", str(q, "answer")));
            }
            result.add(obj("exam_id", str(e, "exam_id"), "exam_name", str(e, "exam_name"),
                    "no_of_questions", String.valueOf(qs.size()), "passing_marks", str(e, "passing_marks"),
                    "video_id", videoId, "chapter_id", str(v, "chapter_id"), "subject_id", str(v, "subject_id"), "question_array", qs));
        }
        return ok("Exam", "result", result);
    }

    /** Marks the posted answers (one mark a question), stores the attempt and says pass or fail. */
    private JsonObject saveAnswers(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        JsonObject e = exams.get(p.get("exam_id"));
        if (u == null || e == null) return fail("Unknown user or exam");
        Map<String, String> chosen = new HashMap<>();
        try {
            for (JsonElement a : JsonParser.parseString(p.getOrDefault("answers", "[]")).getAsJsonArray()) {
                JsonObject ao = a.getAsJsonObject();
                chosen.put(str(ao, "question_id"), str(ao, "correct_opt").trim().toLowerCase(Locale.ROOT));
            }
        } catch (RuntimeException bad) {
            return fail("Answers are not a JSON array");
        }
        int correct = 0;
        int wrong = 0;
        int skipped = 0;
        JsonArray review = new JsonArray();
        for (JsonObject q : list(e, "questions")) {
            String pick = chosen.getOrDefault(str(q, "question_id"), "");
            boolean right = pick.equals(str(q, "answer"));
            if (pick.isEmpty()) skipped++; else if (right) correct++; else wrong++;
            review.add(obj("question_id", str(q, "question_id"), "status", right ? "1" : "0", "selected_answer", pick,
                    "correct_answer", str(q, "answer")));
        }
        int total = correct + wrong + skipped;
        boolean pass = correct >= Integer.parseInt(str(e, "passing_marks"));
        double percentage = total == 0 ? 0 : correct * 100.0 / total;
        JsonObject v = videos.get(str(e, "video_id"));
        JsonObject school = schools.get(str(u, "school_id"));
        JsonObject attempt = obj("exam_details_id", String.valueOf(attempts.size() + 1), "exam_id", str(e, "exam_id"),
                "exam_name", str(e, "exam_name"), "user_id", str(u, "user_id"),
                "conducted_at", p.getOrDefault("exam_time", ""), "is_present", "1", "time_duration", p.getOrDefault("time_duration", ""),
                "total_questions_ask", String.valueOf(total), "total_answer_delivered", String.valueOf(correct + wrong),
                "obtain_marks", String.valueOf(correct), "correct_ans", String.valueOf(correct), "wrong_ans", String.valueOf(wrong),
                "skipped_question", String.valueOf(skipped), "result", pass ? "pass" : "fail", "percentage", fmt(percentage),
                "word", percentage >= 80 ? "Excellent" : pass ? "Well done" : "Keep practising",
                "result_img", MEDIA + "result/" + (pass ? "pass" : "fail") + ".png",
                "subject_id", str(v, "subject_id"), "subject_name", str(subjects.get(str(v, "subject_id")), "subject_name"),
                "chapter_id", str(v, "chapter_id"), "school_name", school == null ? "" : str(school, "school_name"),
                "school_logo", school == null ? "" : MEDIA + "school/" + str(school, "school_id") + ".png",
                "answers", p.getOrDefault("answers", "[]"), "review", review);
        attempts.add(attempt);
        return ok("Answers saved: " + correct + " of " + total + " correct, " + (pass ? "pass" : "fail"), "result", attempt);
    }

    private JsonObject resultList(String userId, String examId) {
        JsonArray result = new JsonArray();
        for (JsonObject a : attempts) {
            if (str(a, "user_id").equals(userId) && str(a, "exam_id").equals(examId)) result.add(a);
        }
        return ok(result.size() + " results", "result", result);
    }

    private JsonObject examReview(Map<String, String> p) {
        // The attempt named by exam_details_id, else the user's last attempt at the exam.
        JsonObject found = null;
        for (JsonObject a : attempts) {
            if (!str(a, "user_id").equals(p.get("user_id"))) continue;
            if (str(a, "exam_details_id").equals(p.get("exam_details_id"))) {
                found = a;
                break;
            }
            if (str(a, "exam_id").equals(p.get("exam_id"))) found = a;
        }
        return found == null ? fail("No answers stored for this exam", "result", new JsonArray())
                : ok("Review", "result", found.get("review"));
    }

    private JsonObject recommended(String examId) {
        JsonObject e = exams.get(examId);
        if (e == null) return fail("No such exam", "result", new JsonArray());
        JsonObject own = videos.get(str(e, "video_id"));
        List<JsonObject> list = new ArrayList<>();
        list.add(own);
        for (JsonObject v : videos.values()) {
            if (v != own && str(v, "chapter_id").equals(str(own, "chapter_id"))) list.add(v);
        }
        JsonArray result = new JsonArray();
        for (JsonObject v : list) {
            JsonObject s = subjects.get(str(v, "subject_id"));
            JsonObject j = videoJson(v);
            j.addProperty("topic_title", str(topics.get(str(v, "topic_id")), "topic_title"));
            j.addProperty("chapter_name", str(chapters.get(str(v, "chapter_id")), "chapter_name"));
            j.addProperty("subject_name", str(s, "subject_name"));
            j.addProperty("primary_color", str(s, "primary_color"));
            j.addProperty("secondery_color", str(s, "secondery_color"));
            result.add(j);
        }
        return ok("Recommended videos", "result", result);
    }

    // ---- report card ----------------------------------------------------------------------------

    /** The user's stored results added up per subject of their class, and per chapter. */
    private JsonObject report(JsonObject u, String standardId) {
        JsonObject std = standards.get(standardId);
        if (std == null) std = standards.get(str(u, "standard_id"));
        JsonArray subjectProgress = new JsonArray();
        JsonArray chapterProgress = new JsonArray();
        int passed = 0;
        int failed = 0;
        int[] all = new int[2];
        for (JsonObject s : subjects.values()) {
            if (std == null || !str(s, "standard_id").equals(str(std, "standard_id"))) continue;
            String sid = str(s, "subject_id");
            int[] mine = score(str(u, "user_id"), "subject_id", sid);
            int[] everyone = score(null, "subject_id", sid);
            all[0] += mine[0];
            all[1] += mine[1];
            JsonArray passArray = new JsonArray();
            int subjectFails = 0;
            Set<String> tried = new HashSet<>();
            for (JsonObject a : attempts) {
                if (!str(a, "user_id").equals(str(u, "user_id")) || !str(a, "subject_id").equals(sid)) continue;
                tried.add(str(a, "exam_id"));
                if (str(a, "result").equals("pass")) {
                    passArray.add(obj("exam_id", str(a, "exam_id"), "exam_name", str(a, "exam_name"), "exam_details_id",
                            str(a, "exam_details_id"), "obtain_marks", str(a, "obtain_marks"), "conducted_at", str(a, "conducted_at")));
                } else {
                    subjectFails++;
                }
            }
            passed += passArray.size();
            failed += subjectFails;
            long examCount = exams.values().stream().filter(e -> str(videos.get(str(e, "video_id")), "subject_id").equals(sid)).count();
            JsonArray chapterArray = new JsonArray();
            for (JsonObject c : list(s, "chapters")) {
                int[] ch = score(str(u, "user_id"), "chapter_id", str(c, "chapter_id"));
                chapterArray.add(obj("chapter_id", str(c, "chapter_id"), "chapter_name", str(c, "chapter_name"),
                        "chapter_per", ch[1] == 0 ? "0" : fmt(ch[0] * 100.0 / ch[1])));
            }
            String logo = MEDIA + "subject/" + sid + ".png";
            subjectProgress.add(obj("subject_id", sid, "subject_name", str(s, "subject_name"), "subject_logo", logo,
                    "subject_image", logo, "percentage", fmt(mine[1] == 0 ? 0 : mine[0] * 100.0 / mine[1]),
                    "avg_percentage", fmt(everyone[1] == 0 ? 0 : everyone[0] * 100.0 / everyone[1]),
                    "total_exam", String.valueOf(examCount), "attempted_exam", String.valueOf(tried.size())));
            chapterProgress.add(obj("subject_id", sid, "subject_name", str(s, "subject_name"), "subject_logo", logo,
                    "pass_status", String.valueOf(passArray.size()), "fail_status", String.valueOf(subjectFails),
                    "pass_array", passArray, "chapter_array", chapterArray));
        }
        JsonArray total = new JsonArray();
        total.add(obj("attempt_exam", String.valueOf(passed + failed), "pass_status", String.valueOf(passed),
                "fail_status", String.valueOf(failed)));
        double overall = all[1] == 0 ? -1 : all[0] * 100.0 / all[1];
        String grade = overall < 0 ? "-" : overall >= 90 ? "A+" : overall >= 75 ? "A" : overall >= 60 ? "B"
                : overall >= 45 ? "C" : overall >= 33 ? "D" : "E";
        return obj("subject_progress", subjectProgress, "chapter_progress", chapterProgress, "total_progress", total, "grade", grade);
    }

    /** {correct answers, questions asked} over the stored attempts of a user (null: everyone). */
    private int[] score(String userId, String key, String id) {
        int[] s = new int[2];
        for (JsonObject a : attempts) {
            if ((userId == null || str(a, "user_id").equals(userId)) && str(a, key).equals(id)) {
                s[0] += Integer.parseInt(str(a, "correct_ans"));
                s[1] += Integer.parseInt(str(a, "total_questions_ask"));
            }
        }
        return s;
    }

    private JsonObject userReportCard(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        return u == null ? fail("Unknown user") : ok("Report card", "result", report(u, p.get("standard_id")));
    }

    private JsonObject userReport(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        if (u == null) return fail("Unknown user", "result", new JsonArray());
        JsonObject r = report(u, p.get("standard_id"));
        JsonObject answer = ok("Report", "result", r.get("subject_progress"));
        for (String k : new String[]{"chapter_progress", "total_progress", "grade"}) {
            answer.add(k, r.get(k));
        }
        return answer;
    }

    private JsonObject attemptedExam(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        return u == null ? fail("Unknown user", "result", new JsonArray())
                : ok("Attempted exams", "result", report(u, null).get("chapter_progress"));
    }

    // ---- wallet, school, subscriptions ----------------------------------------------------------

    private JsonObject redeemList(String userId) {
        JsonObject u = users.get(userId);
        if (u == null) return obj("status", "false", "msg", "Unknown user", "data", new JsonArray());
        List<JsonObject> redeems = list(u, "redeems");
        Collections.reverse(redeems);
        JsonArray newestFirst = new JsonArray();
        redeems.forEach(newestFirst::add);
        return obj("status", "true", "msg", "Redeems: " + redeems.size(), "wallet_balance", str(u, "wallet_balance"), "data", newestFirst);
    }

    private JsonObject redeem(Map<String, String> p) {
        JsonObject u = users.get(p.get("user_id"));
        if (u == null) return fail("Unknown user");
        int amount;
        try {
            amount = Integer.parseInt(p.get("redeem_amount").trim());
        } catch (NumberFormatException e) {
            return fail("Enter valid amount");
        }
        int balance = Integer.parseInt(str(u, "wallet_balance"));
        if (amount <= 0) return fail("Enter valid amount");
        if (amount > balance) return fail("Your wallet balance is only " + balance);
        u.addProperty("wallet_balance", String.valueOf(balance - amount));
        if (!u.has("redeems")) u.add("redeems", new JsonArray());
        u.getAsJsonArray("redeems").add(obj("redeem_amt", String.valueOf(amount), "paid_on", "",
                "created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        return obj("status", "true", "msg", "Redeem request for " + amount + " sent", "wallet_balance", String.valueOf(balance - amount));
    }

    private JsonObject callForQuery(String schoolId) {
        JsonObject s = schools.get(schoolId);
        JsonArray result = new JsonArray();
        if (s != null) result.add(s.deepCopy());
        return s == null ? fail("No such school", "result", result) : ok("Contact details", "result", result);
    }

    private JsonObject getLink(String pkg) {
        for (JsonObject a : list(seed, "apps")) {
            if (str(a, "package").equals(pkg)) {
                return obj("status", true, "message", "Link", "result", obj("whatsapplink", str(a, "whatsapplink")));
            }
        }
        return obj("status", false, "message", "Unknown app");
    }

    private JsonObject plan(String id) {
        for (JsonObject pl : list(seed, "plans")) {
            if (str(pl, "subscription_id").equals(id)) return pl;
        }
        return null;
    }

    private JsonArray plans() {
        JsonArray result = new JsonArray();
        for (JsonObject pl : list(seed, "plans")) {
            JsonObject j = pl.deepCopy();
            j.addProperty("plane_name", str(pl, "subscription_name"));
            result.add(j);
        }
        return result;
    }

    private boolean expired(JsonObject u) {
        String end = str(u, "subscription_end_at");
        return !str(u, "subscription_id").equals("0") && !end.isEmpty() && LocalDate.parse(end).isBefore(LocalDate.now());
    }

    private JsonObject subscriptionOf(JsonObject u) {
        JsonObject plan = plan(str(u, "subscription_id"));
        String name = plan == null ? "Free Plan" : str(plan, "subscription_name");
        return obj("subscription_id", str(u, "subscription_id"), "subscription_name", name, "plane_name", name,
                "price", plan == null ? "0" : str(plan, "price"), "subscription_end_at", str(u, "subscription_end_at"),
                "is_active", expired(u) ? "0" : "1");
    }

    private JsonObject activeSubscription(JsonObject u) {
        if (u == null) return fail("Unknown user");
        JsonObject s = subscriptionOf(u);
        return str(s, "is_active").equals("1") ? ok("Active plan", "result", s) : fail("Your plan has ended", "result", s);
    }

    private JsonObject subscriptionList(JsonObject u) {
        if (u == null) return fail("Unknown user", "result", new JsonArray());
        JsonArray result = new JsonArray();
        if (!str(u, "subscription_id").equals("0")) result.add(subscriptionOf(u));
        return ok("Your plans", "result", result);
    }

    // ---- helpers --------------------------------------------------------------------------------

    private JsonObject byContact(String contact) {
        for (JsonObject u : users.values()) {
            if (str(u, "user_contact").equals(contact == null ? null : contact.trim())) return u;
        }
        return null;
    }

    private static JsonArray all(Map<String, JsonObject> map) {
        JsonArray a = new JsonArray();
        map.values().forEach(o -> a.add(o.deepCopy()));
        return a;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        }
        return l;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String or(Map<String, String> p, String key, String other) {
        return p.getOrDefault(key, p.getOrDefault(other, ""));
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.1f", d);
    }

    /** An object from key, value pairs (strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    static JsonObject ok(String message, Object... more) {
        JsonObject o = obj("status", "true", "message", message);
        obj(more).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject fail(String message, Object... more) {
        JsonObject o = obj("status", "false", "message", message);
        obj(more).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }
}
