package com.dravivan.nonlitigation.publicgateway.common.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

import org.springframework.stereotype.Component;

/**
 * 图形验证码：getImage() draws a new code and getText() returns that code's text, both on the
 * calling thread, so concurrent requests do not see each other's codes.
 */
@Component
public class ImagesCodeUtiles {

    private static final int WIDTH = 100;
    private static final int HEIGHT = 36;
    private static final int LENGTH = 4;
    private static final String CHARS = "0123456789";

    private final Random random = new SecureRandom();

    private final ThreadLocal<String> text = new ThreadLocal<>();

    /**
     * A new code of four digits, drawn with noise lines; its text is then given by getText().
     */
    public BufferedImage getImage() {
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 245, 245));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 6; i++) {
            g.setColor(randomColor(150, 220));
            g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
        }
        StringBuilder code = new StringBuilder();
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < LENGTH; i++) {
            char c = CHARS.charAt(random.nextInt(CHARS.length()));
            code.append(c);
            g.setColor(randomColor(20, 120));
            g.drawString(String.valueOf(c), 10 + i * 22, 26 + random.nextInt(6));
        }
        g.dispose();
        text.set(code.toString());
        return image;
    }

    /**
     * The text of the last code getImage() drew on this thread.
     */
    public String getText() {
        return text.get();
    }

    /**
     * The image as PNG, Base64-encoded.
     */
    public String getBase64(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private Color randomColor(int from, int to) {
        return new Color(from + random.nextInt(to - from), from + random.nextInt(to - from), from + random.nextInt(to - from));
    }
}
