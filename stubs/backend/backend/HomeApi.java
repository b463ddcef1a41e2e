// Backend stand-in area: the home page's banner slides (with their images) and the app rating.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.BackendServer.Refusal;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class HomeApi {

    /** A banner the bank publishes: its title and the app screen it leads to (a NavigationPage number). */
    static final class Slide {
        final String title;
        final int navigationPage;

        Slide(String title, int navigationPage) {
            this.title = title;
            this.navigationPage = navigationPage;
        }
    }

    /** The published banners; NavigationPage 1 is the charge screen, 3 card to card. */
    static final List<Slide> SLIDES = List.of(new Slide("شارژ", 1), new Slide("کارت به کارت", 3));

    static void register(BackendServer s) {
        s.on("/api/v1/dynamicslider/getlist", Access.USER, HomeApi::slides);
        s.on("/content/slider/*", Access.OPEN, HomeApi::slideImage);
        s.on("/api/v1/softwarerating/canuseraddrate", Access.USER, HomeApi::canRate);
        s.on("/api/v1/softwarerating/addrate", Access.USER, HomeApi::rate);
    }

    /** The ratings given, by user phone. */
    static Map<String, Integer> ratings(Call call) {
        return call.state.extra("home.ratings", LinkedHashMap::new);
    }

    private static Object slides(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < SLIDES.size(); i++) {
            Map<String, Object> slide = new LinkedHashMap<>();
            slide.put("NavigationPage", SLIDES.get(i).navigationPage);
            slide.put("ImageUrl", call.server.url() + "/content/slider/" + i + ".png");
            slide.put("BrowserUrl", "");
            slide.put("IsInBrowser", false);
            list.add(slide);
        }
        return list;
    }

    /** Draws the banner of the slide the path names, with its title. */
    private static Object slideImage(Call call) throws Refusal {
        int index;
        try {
            index = Integer.parseInt(call.rest().replace(".png", ""));
        } catch (NumberFormatException e) {
            throw Call.refuse("تصویر یافت نشد");
        }
        if (index < 0 || index >= SLIDES.size()) {
            throw Call.refuse("تصویر یافت نشد");
        }
        BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 640, 240);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString(SLIDES.get(index).title, 40, 140);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    /** A user rates the app once. */
    private static Object canRate(Call call) {
        boolean rated = ratings(call).containsKey(call.user().phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsEnable", !rated);
        data.put("Message", rated ? "شما قبلا در نظر سنجی شرکت کرده اید" : "");
        return data;
    }

    private static Object rate(Call call) throws Refusal {
        long rate = call.num("Rate");
        if (rate < 1 || rate > 5) {
            throw Call.refuse("امتیاز باید بین ۱ تا ۵ باشد");
        }
        if (ratings(call).containsKey(call.user().phone)) {
            throw Call.refuse("شما قبلا در نظر سنجی شرکت کرده اید");
        }
        ratings(call).put(call.user().phone, (int) rate);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("IsAdded", true);
        return data;
    }
}
