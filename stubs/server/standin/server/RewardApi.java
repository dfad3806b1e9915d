/*
 * Part of the stand-in backend (see StandInServer): the member's reviews, coupons and messages,
 * and the lottery (its state, the draw, the rewards won and their use at a hotel).
 */
package standin.server;

import static standin.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Random;

final class RewardApi {

    private static final Random RANDOM = new Random();

    static void register(StandInServer server) {
        server.on("busAppScore/listByMemberId", call -> myComments(server, call.member()));
        server.on("busCoupon/list", call -> page(server.rows("coupons", "memberId", text(call.member(), "id")), call));
        server.on("busMessage/list", call -> {
            List<JsonObject> rows = server.rows("messages", "memberId", text(call.member(), "id"));
            rows.sort((a, b) -> text(b, "createDate").compareTo(text(a, "createDate")));
            return page(rows, call);
        });
        server.on("busMessage/read", call -> {
            JsonObject message = server.find("messages", "id", call.str("mId"));
            if (message == null || !text(message, "memberId").equals(call.member().get("id").getAsString())) {
                throw new StandInServer.Refusal("消息不存在");
            }
            message.addProperty("isRead", "1");
            return null;
        });
        server.on("busRxBoy/lottery", call -> {
            JsonObject lottery = server.db.getAsJsonObject("lottery"), answer = new JsonObject();
            answer.addProperty("hasStarted", started(lottery));
            answer.addProperty("week", today(lottery).getDayOfWeek().getValue());
            answer.add("rule", lottery.get("rule"));
            return answer;
        });
        server.on("busRxBoy/randomLottery", call -> draw(server, call.member().get("id").getAsString()));
        server.on("busRxBoy/offlineLotteryRecords", call -> {
            LocalDate today = today(server.db.getAsJsonObject("lottery"));
            List<JsonObject> rows = server.rows("lotteryRecords", "memberId", text(call.member(), "id"));
            rows.sort((a, b) -> text(b, "lotteryDate").compareTo(text(a, "lotteryDate")));
            JsonArray answer = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject record = row.deepCopy();
                record.addProperty("hasExpired", expired(record, today));
                answer.add(record);
            }
            return answer;
        });
        server.on("busHotel/hotelForRxBoy", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement id : server.db.getAsJsonObject("lottery").getAsJsonArray("hotelIds")) {
                JsonObject hotel = server.find("hotels", "id", id.getAsString()), item = new JsonObject();
                item.add("hotelId", id);
                item.addProperty("hotelDesc", hotel == null ? id.getAsString() : text(hotel, "descript"));
                answer.add(item);
            }
            return answer;
        });
        server.on("busLottery/checkInReward", call -> {
            JsonObject member = call.member(), lottery = server.db.getAsJsonObject("lottery");
            JsonObject record = server.find("lotteryRecords", "id", call.str("lotteryRecordId"));
            if (record == null || !text(record, "memberId").equals(member.get("id").getAsString())) {
                throw new StandInServer.Refusal("奖品不存在");
            } else if ("1".equals(text(record, "consumeStatus"))) {
                throw new StandInServer.Refusal("该奖品已使用");
            } else if (expired(record, today(lottery))) {
                throw new StandInServer.Refusal("该奖品已过期");
            } else if (!"1".equals(text(record, "rewardType"))) {
                throw new StandInServer.Refusal("该奖品不能在酒店使用");
            } else if (!lottery.getAsJsonArray("hotelIds").contains(new JsonPrimitive(call.str("consumeHotel")))) {
                throw new StandInServer.Refusal("请选择活动酒店");
            }
            record.addProperty("consumeStatus", "1");
            record.addProperty("consumeHotel", call.str("consumeHotel"));
            return new StandInServer.Said("兑奖成功，请向前台出示兑奖码", null);
        });
    }

    /** The member's reviews (the hotels' "scores" table) with the CRS number of each reviewed order. */
    private static JsonArray myComments(StandInServer server, JsonObject member) {
        JsonArray answer = new JsonArray();
        for (JsonObject score : server.rows("scores", "memberId", text(member, "id"))) {
            JsonObject item = new JsonObject();
            JsonObject order = server.find("orders", "orderId", text(score, "orderId"));
            item.addProperty("crsNo", order == null ? text(score, "orderId") : text(order, "crsNo"));
            item.add("createDate", score.get("createDate"));
            item.add("content", score.get("content"));
            item.add("totalScore", score.get("totalScore"));
            answer.add(item);
        }
        return answer;
    }

    /** One draw a weekday: refused when closed, drawn today or won this week, else won at the config's rate. */
    private static JsonObject draw(StandInServer server, String memberId) throws StandInServer.Refusal {
        JsonObject lottery = server.db.getAsJsonObject("lottery");
        LocalDate today = today(lottery);
        int week = today.getDayOfWeek().getValue();
        if (!started(lottery)) {
            throw new StandInServer.Refusal("活动尚未开始", "10000");
        } else if (week > 5) {
            throw new StandInServer.Refusal("周末不开放抽奖，请工作日再来");
        }
        boolean drawnToday = false, wonThisWeek = false;
        for (JsonElement d : server.table("lotteryDraws")) {
            drawnToday |= memberId.equals(text(d, "memberId")) && today.toString().equals(text(d, "date"));
        }
        for (JsonElement r : server.table("lotteryRecords")) {
            wonThisWeek |= memberId.equals(text(r, "memberId"))
                    && !LocalDate.parse(text(r, "lotteryDate")).isBefore(today.with(DayOfWeek.MONDAY));
        }
        if (drawnToday) {
            throw new StandInServer.Refusal("<p>您今天已经参与过抽奖，明天再来吧</p>", "10001");
        } else if (wonThisWeek && week == 5) {
            throw new StandInServer.Refusal("<p>本周您已中奖，周五抽奖留给其他会员</p>", "10002");
        } else if (wonThisWeek) {
            throw new StandInServer.Refusal("<p>本周您已中奖，下周再来吧</p>", "10003");
        }
        boolean won = RANDOM.nextDouble() < lottery.get("winRate").getAsDouble();
        JsonObject drawn = new JsonObject(), answer = new JsonObject();
        drawn.addProperty("memberId", memberId);
        drawn.addProperty("date", today.toString());
        server.table("lotteryDraws").add(drawn);
        answer.addProperty("week", week);
        answer.addProperty("winLottery", won);
        answer.addProperty("winLotteryMsg", "<p>很遗憾，这次没有抽中，明天再来吧</p>");
        if (won) {
            JsonObject prize = lottery.getAsJsonArray("prizes").get(week - 1).getAsJsonObject(), record = new JsonObject();
            JsonArray records = server.table("lotteryRecords");
            record.addProperty("id", String.valueOf(600 + records.size()));
            record.addProperty("memberId", memberId);
            record.add("rewardTitle", prize.get("rewardTitle"));
            record.addProperty("lotteryDate", today.toString());
            record.add("detailDesc", prize.get("detailDesc"));
            record.addProperty("recordCode", "RX" + today.toString().replace("-", "") + records.size());
            record.add("rewardType", prize.get("rewardType"));
            record.addProperty("consumeStatus", "0");
            record.addProperty("expireDate", today.plusDays(prize.get("validDays").getAsInt()).toString());
            record.addProperty("consumeHotel", "");
            records.add(record);
            answer.addProperty("winLotteryMsg", "<p>恭喜您抽中<b>" + text(prize, "rewardTitle") + "</b>，奖品已放入“我的奖品”</p>");
        }
        return answer;
    }

    /** The lottery's clock: its "today" setting when given, else the real date. */
    static LocalDate today(JsonObject lottery) {
        JsonElement today = lottery.get("today");
        return today == null || today.isJsonNull() ? LocalDate.now() : LocalDate.parse(today.getAsString());
    }

    private static boolean started(JsonObject lottery) {
        LocalDate today = today(lottery);
        return !today.isBefore(LocalDate.parse(text(lottery, "startDate"))) && !today.isAfter(LocalDate.parse(text(lottery, "endDate")));
    }

    private static boolean expired(JsonObject record, LocalDate today) {
        return today.isAfter(LocalDate.parse(text(record, "expireDate")));
    }

    /** Page pageNo (1-based) of pageSize rows: {list, count, pageNo}. */
    private static JsonObject page(List<JsonObject> rows, Call call) {
        int pageNo = Math.max(call.integer("pageNo", 1), 1), pageSize = Math.max(call.integer("pageSize", 10), 1);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        answer.addProperty("count", rows.size());
        answer.addProperty("pageNo", pageNo);
        return answer;
    }
}
