/* Stand-in replacement of the app's backend, written for this project: the pictures that
 * server.Backend serves (plain placeholders, text rendered onto a material, the captcha and the
 * CDN picture carrying the server list), drawn with headless AWT and written with javax.imageio. */
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {
    }

    /** A plain picture of one colour ("#RRGGBB" or "RRGGBB"). */
    static BufferedImage solid(String colour, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(colour.startsWith("#") ? colour : "#" + colour));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    /** PNG ("png"), or a real GIF through ImageIO's "gif" writer ("gif"). */
    static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, format, out)) {
            throw new IOException("no ImageIO writer for " + format);
        }
        return out.toByteArray();
    }

    /** A material's 300x300 picture with the text drawn large in a contrasting colour, as PNG. */
    static byte[] render(String colour, String text) {
        BufferedImage img = solid(colour, 300, 300);
        Graphics2D g = img.createGraphics();
        Color bg = new Color(img.getRGB(0, 0));
        g.setColor(bg.getRed() * 299 + bg.getGreen() * 587 + bg.getBlue() * 114 > 150000 ? Color.BLACK : Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // "Dialog" is mapped by the JDK onto the installed fonts (DejaVu here: no CJK glyphs, boxes instead)
        Font font = new Font("Dialog", Font.BOLD, 12);
        // the largest size from 56 down to 20 that fits one line, else size 20 over several lines
        List<String> lines = new ArrayList<>();
        FontMetrics fm = null;
        for (int size = 56; lines.isEmpty(); size -= 4) {
            g.setFont(font.deriveFont((float) size));
            fm = g.getFontMetrics();
            if (fm.stringWidth(text) <= 280 || size <= 20) {
                String line = "";
                for (char c : text.toCharArray()) {
                    if (!line.isEmpty() && fm.stringWidth(line + c) > 280) {
                        lines.add(line);
                        line = "";
                    }
                    line += c;
                }
                lines.add(line);
            }
        }
        int y = 150 - lines.size() * fm.getHeight() / 2 + fm.getAscent();
        for (String line : lines) {
            g.drawString(line, 150 - fm.stringWidth(line) / 2, y);
            y += fm.getHeight();
        }
        g.dispose();
        try {
            return encode(img, "png");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The captcha code drawn on a 120x48 PNG with a few noise lines. */
    static byte[] captcha(String code, Random random) throws IOException {
        BufferedImage img = solid("#F2F2F2", 120, 48);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        g.setFont(new Font("Dialog", Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(0x808080)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 33 + random.nextInt(6));
        }
        g.dispose();
        return encode(img, "png");
    }

    /** The CDN picture: a small GIF, then "5B2D3E" + HEX(Base64("|"-joined base URLs)) + "3C2D5D". */
    static byte[] cdn(List<String> baseUrls) throws IOException {
        String b64 = Base64.getEncoder().encodeToString(String.join("|", baseUrls).getBytes(StandardCharsets.UTF_8));
        StringBuilder text = new StringBuilder("5B2D3E");
        for (char c : b64.toCharArray()) {
            text.append(String.format("%02X", (int) c));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(encode(solid("#FAD03A", 16, 16), "gif"));
        out.write(text.append("3C2D5D").toString().getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }
}
