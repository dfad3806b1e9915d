/*
 * Part of the stand-in backend (see StandInServer): the hotel endpoints. Tables: "hotels" (with
 * their score fields, the means of their "scores" rows), "roomTypes" (own price and rate plans),
 * "photos", "services" and "scores" (the hotels' reviews).
 */
package standin.server;

import static standin.server.StandInServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HotelApi {

    static void register(StandInServer server) {
        server.on("busHotel/listAllByCity", call -> {
            Map<String, JsonArray> byCity = new LinkedHashMap<>();
            for (JsonObject hotel : server.rows("hotels", "cityCode", call.str("cityCode"))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "descript", "cityName", "mainImg", "brandLogo", "pfHotelId", "platformCode"}) {
                    item.add(field, hotel.get(field));
                }
                byCity.computeIfAbsent(text(hotel, "cityName"), k -> new JsonArray()).add(item);
            }
            JsonArray answer = new JsonArray();
            for (Map.Entry<String, JsonArray> group : byCity.entrySet()) {
                JsonObject city = new JsonObject();
                city.addProperty("city", group.getKey());
                city.add("hotels", group.getValue());
                answer.add(city);
            }
            return answer;
        });
        server.on("busHotel/getHotelFullInfoByHotelId", call -> {
            JsonObject detail = hotel(server, call).deepCopy();
            detail.add("servs", server.gson.toJsonTree(server.rows("services", "hotelId", call.str("hotelId"))));
            detail.add("images", server.gson.toJsonTree(server.rows("photos", "hotelId", call.str("hotelId"))));
            return detail;
        });
        server.on("busHotel/listAllRoomType", call -> roomTypes(server, call));
        server.on("busHotel/getRoomTypeDetail", call -> {
            for (JsonObject roomType : server.rows("roomTypes", "hotelId", call.str("hotelId"))) {
                if (call.str("roomTypeCode").equals(text(roomType, "roomTypeCode"))) {
                    JsonObject detail = new JsonObject();
                    detail.add("code", roomType.get("roomTypeCode"));
                    detail.add("desc", roomType.get("roomTypeDes"));
                    for (String field : new String[]{"hotelId", "mainImg", "remarks"}) {
                        detail.add(field, roomType.get(field));
                    }
                    return detail;
                }
            }
            throw new StandInServer.Refusal("该房型不存在");
        });
        server.on("busAppScore/listByHotelId", call -> {
            List<JsonObject> reviews = server.rows("scores", "hotelId", call.str("hotelId"));
            reviews.sort((a, b) -> text(b, "createDate").compareTo(text(a, "createDate")));
            int pageNo = Math.max(1, call.integer("pageNo", 1)), pageSize = Math.max(1, call.integer("pageSize", 10));
            int from = Math.min(reviews.size(), (pageNo - 1) * pageSize);
            JsonObject page = new JsonObject();
            page.addProperty("pageNo", String.valueOf(pageNo));
            page.addProperty("pageSize", String.valueOf(pageSize));
            page.addProperty("totalCount", reviews.size());
            page.add("list", server.gson.toJsonTree(reviews.subList(from, Math.min(reviews.size(), from + pageSize))));
            return page;
        });
    }

    /**
     * The hotel's room types, each with the rates offered for the stay asked: its own rate (empty
     * rate code), and each rate plan whose "days" (ISO weekdays, all when absent) hold every night
     * and whose "minNights" the stay reaches; "member" plans only with a member's Token.
     */
    private static JsonArray roomTypes(StandInServer server, Call call) throws StandInServer.Refusal {
        boolean member = !call.token().isEmpty();
        if (member) {
            call.member(); // a stale Token is refused as an expired session
        }
        hotel(server, call);
        List<Integer> nights = new ArrayList<>();
        try {
            for (LocalDate night = LocalDate.parse(call.str("arr")), dep = LocalDate.parse(call.str("dep"));
                 night.isBefore(dep); night = night.plusDays(1)) {
                nights.add(night.getDayOfWeek().getValue());
            }
        } catch (DateTimeParseException e) {
            nights.clear();
        }
        if (nights.isEmpty()) {
            throw new StandInServer.Refusal("请选择正确的入住和离店日期");
        }
        JsonArray answer = new JsonArray();
        for (JsonObject roomType : server.rows("roomTypes", "hotelId", call.str("hotelId"))) {
            JsonArray rates = new JsonArray();
            rates.add(rate(roomType, "", "门市价", text(roomType, "price")));
            for (JsonElement e : roomType.getAsJsonArray("rates")) {
                JsonObject plan = e.getAsJsonObject();
                boolean offered = (member || !plan.has("member") || !plan.get("member").getAsBoolean())
                        && nights.size() >= (plan.has("minNights") ? plan.get("minNights").getAsInt() : 1);
                for (int day : nights) {
                    offered &= !plan.has("days") || plan.getAsJsonArray("days").contains(new JsonPrimitive(day));
                }
                if (offered) {
                    rates.add(rate(roomType, text(plan, "roomRateCode"), text(plan, "roomRateDes"), text(plan, "price")));
                }
            }
            JsonObject item = new JsonObject();
            item.add("code", roomType.get("roomTypeCode"));
            item.add("desc", roomType.get("roomTypeDes"));
            item.add("hotelId", roomType.get("hotelId"));
            item.add("roomVOs", rates);
            answer.add(item);
        }
        return answer;
    }

    private static JsonObject rate(JsonObject roomType, String code, String des, String price) {
        JsonObject rate = new JsonObject();
        rate.add("hotelId", roomType.get("hotelId"));
        rate.add("roomTypeCode", roomType.get("roomTypeCode"));
        rate.add("roomTypeDes", roomType.get("roomTypeDes"));
        rate.addProperty("roomRateCode", code);
        rate.addProperty("roomRateDes", des);
        rate.addProperty("price", price);
        return rate;
    }

    private static JsonObject hotel(StandInServer server, Call call) throws StandInServer.Refusal {
        JsonObject hotel = OrderApi.hotel(server, call.str("hotelId"));
        if (hotel == null) {
            throw new StandInServer.Refusal("酒店不存在");
        }
        return hotel;
    }
}
