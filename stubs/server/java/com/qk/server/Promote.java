// Stand-in for the app's backend servers (they can't be had here): the promotion pictures of the
// share-app screen (api.example, com.qk.mine.http.SaasSosApiService): PromotePicture/Select and each
// picture's image (a plain solid PNG of the stored size, served from PromotePicture/Image/<id>.png),
// with where the user's QR code goes on it. Tests add pictures with Promote.of(s).addPicture(...);
// they reset with the accounts (reset()).
package com.qk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.qk.server.BackendStandIn.Reply;
import com.qk.server.BackendStandIn.Request;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class Promote {

    /** One share picture: its size, colour and the QR code's box on it (pixels). */
    public static final class Picture {
        public final String id, type;
        public final int width, height, codeX, codeY, codeWidth, codeHeight;
        public final Color color;

        Picture(String id, String type, int width, int height, int codeX, int codeY, int codeWidth, int codeHeight, Color color) {
            this.id = id;
            this.type = type;
            this.width = width;
            this.height = height;
            this.codeX = codeX;
            this.codeY = codeY;
            this.codeWidth = codeWidth;
            this.codeHeight = codeHeight;
            this.color = color;
        }
    }

    private static final Map<BackendStandIn, Promote> BY_STANDIN = new ConcurrentHashMap<>();
    private final BackendStandIn standIn;
    private final List<Picture> pictures = new ArrayList<>();

    private Promote(BackendStandIn standIn) {
        this.standIn = standIn;
    }

    public static Promote of(BackendStandIn s) {
        Promote p = BY_STANDIN.get(s);
        if (p == null) throw new IllegalStateException("backend stand-in has no promotion part");
        return p;
    }

    static void register(BackendStandIn s) {
        Promote p = new Promote(s);
        BY_STANDIN.put(s, p);
        s.accounts().onClear(p::clear);
        // Body: ShareImgInfoReq (OSSBaseReq + sos_Type, sos_IsDelete, page, rows). Reply: BaseRep<List<ShareImgInfoRep>>.
        s.route("PromotePicture/Select", p::select);
    }

    private synchronized void clear() {
        pictures.clear();
    }

    /** A picture of this type ("1" = share app) in a plain colour, the QR code's box given in its pixels. */
    public synchronized Picture addPicture(String type, int width, int height, int codeX, int codeY,
                                           int codeWidth, int codeHeight, Color color) {
        Picture pic = new Picture(String.valueOf(pictures.size() + 1), type, width, height, codeX, codeY,
                codeWidth, codeHeight, color);
        pictures.add(pic);
        String id = pic.id;
        standIn.route("PromotePicture/Image/" + id + ".png", req -> image(id));
        return pic;
    }

    synchronized Reply select(Request req) {
        String type = req.str("sos_Type");
        int page = Math.max(1, parseInt(req.str("page"), 1));
        int rows = Math.max(1, parseInt(req.str("rows"), 20));
        String host = req.header("host");
        String base = (req.tls ? "https://" : "http://") + (host == null || host.isEmpty() ? req.host : host);
        List<Picture> matching = new ArrayList<>();
        for (Picture pic : pictures) {
            if (type.isEmpty() || type.equals(pic.type)) matching.add(pic);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < matching.size() && list.size() < rows; i++) {
            Picture pic = matching.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("sos_ID", pic.id);
            o.addProperty("sos_Type", pic.type);
            o.addProperty("sos_ImgUrl", base + "/PromotePicture/Image/" + pic.id + ".png");
            o.addProperty("sos_CodeX", String.valueOf(pic.codeX));
            o.addProperty("sos_CodeY", String.valueOf(pic.codeY));
            o.addProperty("sos_CodeWidth", String.valueOf(pic.codeWidth));
            o.addProperty("sos_CodeHeight", String.valueOf(pic.codeHeight));
            list.add(o);
        }
        return Reply.ok(list.size() == 0 ? "暂无推广图片" : "查询成功", list);
    }

    private synchronized Reply image(String id) throws IOException {
        for (Picture pic : pictures) {
            if (pic.id.equals(id)) return Reply.bytes(png(pic), "image/png");
        }
        return Reply.status(404, Reply.refuse("404", "图片不存在"));
    }

    private static byte[] png(Picture pic) throws IOException {
        BufferedImage img = new BufferedImage(pic.width, pic.height, BufferedImage.TYPE_INT_RGB);
        int rgb = pic.color.getRGB();
        for (int y = 0; y < pic.height; y++) {
            for (int x = 0; x < pic.width; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
