/*
 * Part of the stand-in backend (see StandInServer): the account endpoints (log in, register,
 * passwords, profile and avatar, counters, contacts, feedback, about us, staff check).
 * SMS codes are not sent: the server prints them and keeps them in table "securityCodes".
 */
package standin.server;

import static standin.server.StandInServer.nextId;
import static standin.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

final class AccountApi {

    private static final Random RANDOM = new Random();
    private static final String[] PROFILE = {"name", "nickName", "gender", "birthday", "city"};

    static void register(StandInServer server) {
        server.on("busMember/login", call -> {
            JsonObject member = server.find("members", "mobile", call.str("mobile"));
            if (member == null || !text(member, "password").equals(call.str("password"))) {
                throw new StandInServer.Refusal("手机号或密码错误");
            }
            JsonObject user = new JsonObject();
            user.add("mobile", member.get("mobile"));
            user.add("name", member.get("name"));
            user.addProperty("token", server.issueToken(text(member, "id")));
            user.add("platformMembers", member.has("platformMembers") ? member.get("platformMembers") : new JsonArray());
            user.add("contactsList", contacts(server, member));
            return user;
        });
        server.on("busSecurityCode/register/", call -> sendCode(server, call.tail, "register"));
        server.on("busSecurityCode/forgetPassword/", call -> sendCode(server, call.tail, "forgetPassword"));
        server.on("busMember/register", call -> {
            useCode(server, call, "register");
            if (server.find("members", "mobile", call.str("mobile")) != null) {
                throw new StandInServer.Refusal("该手机号已注册");
            }
            JsonObject member = new JsonObject();
            member.addProperty("id", String.valueOf(nextId(server.table("members"), 0, "id")));
            member.addProperty("mobile", call.str("mobile"));
            member.addProperty("password", call.str("password"));
            for (String field : PROFILE) {
                member.addProperty(field, "");
            }
            member.addProperty("avatar", "");
            member.addProperty("point", 0);
            member.addProperty("staff", false);
            member.addProperty("staffNo", "");
            server.table("members").add(member);
            return new StandInServer.Said("注册成功", null);
        });
        server.on("busMember/forgetPassword", call -> {
            useCode(server, call, "forgetPassword");
            server.find("members", "mobile", call.str("mobile")).addProperty("password", call.str("newPassword"));
            return new StandInServer.Said("密码已重置，请重新登录", null);
        });
        server.on("busMember/resetPassword", call -> {
            JsonObject member = call.member();
            if (!text(member, "password").equals(call.str("oldPassword"))) {
                throw new StandInServer.Refusal("原密码错误");
            }
            member.addProperty("password", call.str("newPassword"));
            return new StandInServer.Said("密码修改成功", null);
        });
        server.on("busMember/getMemberInfo", call -> {
            JsonObject member = call.member(), info = new JsonObject();
            info.add("name", member.get("name"));
            info.add("nickName", member.get("nickName"));
            String gender = text(member, "gender");
            info.addProperty("gender", gender.equals("1") ? "男" : gender.equals("2") ? "女" : "");
            info.add("birthDate", member.get("birthday"));
            info.add("mobile", member.get("mobile"));
            info.add("logo", member.get("avatar"));
            String level = "C";
            for (JsonElement card : member.has("platformMembers") ? member.getAsJsonArray("platformMembers") : new JsonArray()) {
                if ("PMS".equals(text(card.getAsJsonObject(), "platformCode"))) {
                    level = text(card.getAsJsonObject(), "cardLevel");
                }
            }
            info.addProperty("cardLevel", level);
            info.add("point", member.get("point"));
            info.addProperty("isStaff", member.get("staff").getAsBoolean() ? "1" : "0");
            info.add("staffId", member.get("staffNo"));
            return info;
        });
        server.on("busMember/getMemberNumInfo", call -> {
            JsonObject member = call.member(), counts = new JsonObject();
            String id = text(member, "id");
            int unread = 0;
            for (JsonElement message : server.table("messages")) {
                if (id.equals(text(message.getAsJsonObject(), "memberId")) && !"1".equals(text(message.getAsJsonObject(), "isRead"))) {
                    unread++;
                }
            }
            counts.addProperty("orderNum", server.rows("orders", "memberId", id).size());
            counts.addProperty("couponNum", server.rows("coupons", "memberId", id).size());
            counts.addProperty("messageNum", unread);
            counts.addProperty("hasNewMessage", unread > 0);
            counts.add("point", member.get("point"));
            return counts;
        });
        server.on("busMember/saveMemberInfo", call -> {
            JsonObject member = call.member();
            for (String field : PROFILE) {
                if (call.body.has(field) && !call.body.get(field).isJsonNull()) {
                    member.addProperty(field, call.str(field));
                }
            }
            return new StandInServer.Said("保存成功", null);
        });
        server.on("busMember/uploadAvatar", call -> {
            JsonObject member = call.member();
            String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(call.raw, StandardCharsets.ISO_8859_1);
            String boundary = type == null || !type.contains("boundary=") ? null : "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
            int start = body.indexOf("\r\n\r\n") + 4, end = boundary == null ? -1 : body.indexOf(boundary, start);
            if (start < 4 || end < 0) {
                throw new StandInServer.Refusal("没有收到图片");
            }
            JsonObject upload = new JsonObject();
            String name = "avatar-" + text(member, "id") + "-" + server.table("uploads").size() + ".png";
            upload.addProperty("name", name);
            upload.addProperty("data", Base64.getEncoder().encodeToString(body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1)));
            server.table("uploads").add(upload);
            member.addProperty("avatar", "{base}/files/" + name);
            return "{base}/files/" + name;
        });
        server.on("busContacts/listAll", call -> contacts(server, call.member()));
        server.on("busContacts/addContact", call -> {
            JsonObject contact = new JsonObject();
            contact.addProperty("contactId", String.valueOf(nextId(server.table("contacts"), 0, "contactId")));
            contact.addProperty("memberId", text(call.member(), "id"));
            contact.addProperty("name", required(call, "name"));
            contact.addProperty("mobile", required(call, "mobile"));
            server.table("contacts").add(contact);
            return new StandInServer.Said("添加成功", null);
        });
        server.on("busContacts/updateContact", call -> {
            JsonObject contact = contact(server, call);
            contact.addProperty("name", required(call, "name"));
            contact.addProperty("mobile", required(call, "mobile"));
            return new StandInServer.Said("修改成功", null);
        });
        server.on("busContacts/removeContact", call -> {
            server.table("contacts").remove(contact(server, call));
            return new StandInServer.Said("删除成功", null);
        });
        server.on("busSuggest/submit", call -> {
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("memberId", text(call.member(), "id"));
            suggestion.addProperty("suggestType", required(call, "suggestType"));
            suggestion.addProperty("suggestContent", required(call, "suggestContent"));
            server.table("suggestions").add(suggestion);
            return new StandInServer.Said("感谢您的反馈", null);
        });
        server.on("aboutUs/getOne", call -> server.db.get("aboutUs"));
        server.on("busMember/loginCheck", call -> {
            JsonObject member = call.member(), staff = server.find("staff", "staffId", call.str("staffId"));
            if (staff == null || !text(staff, "accountName").equals(call.str("accountName"))
                    || !text(staff, "password").equals(call.str("password"))) {
                throw new StandInServer.Refusal("员工信息验证失败");
            }
            member.addProperty("staff", true);
            member.addProperty("staffNo", text(staff, "staffId"));
            return "员工验证成功";
        });
    }

    /** Keeps a new 6-digit code for mobile and purpose, and prints it where the SMS would go. */
    private static Object sendCode(StandInServer server, String mobile, String purpose) throws StandInServer.Refusal {
        boolean known = server.find("members", "mobile", mobile) != null;
        if (purpose.equals("register") == known) {
            throw new StandInServer.Refusal(known ? "该手机号已注册" : "该手机号未注册");
        }
        JsonObject row = new JsonObject();
        row.addProperty("mobile", mobile);
        row.addProperty("purpose", purpose);
        row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        server.table("securityCodes").add(row);
        System.out.println("[stand-in server] SMS code for " + mobile + " (" + purpose + "): " + text(row, "code"));
        return new StandInServer.Said("验证码已发送", null);
    }

    /** Refuses unless the call's securityCode is the last one sent to its mobile for purpose; then uses it up. */
    private static void useCode(StandInServer server, Call call, String purpose) throws StandInServer.Refusal {
        JsonObject last = null;
        for (JsonElement row : server.table("securityCodes")) {
            JsonObject code = row.getAsJsonObject();
            if (text(code, "mobile").equals(call.str("mobile")) && text(code, "purpose").equals(purpose)) {
                last = code;
            }
        }
        if (last == null || !text(last, "code").equals(call.str("securityCode"))) {
            throw new StandInServer.Refusal("验证码错误");
        }
        server.table("securityCodes").remove(last);
    }

    private static JsonArray contacts(StandInServer server, JsonObject member) {
        JsonArray list = new JsonArray();
        for (JsonElement row : server.rows("contacts", "memberId", text(member, "id"))) {
            list.add(row);
        }
        return list;
    }

    /** The call's contactId if it is a contact of the Token's member. */
    private static JsonObject contact(StandInServer server, Call call) throws StandInServer.Refusal {
        JsonObject contact = server.find("contacts", "contactId", call.str("contactId"));
        if (contact == null || !text(contact, "memberId").equals(text(call.member(), "id"))) {
            throw new StandInServer.Refusal("联系人不存在");
        }
        return contact;
    }

    private static String required(Call call, String field) throws StandInServer.Refusal {
        if (call.str(field).trim().isEmpty()) {
            throw new StandInServer.Refusal("缺少" + field);
        }
        return call.str(field);
    }
}
