package org.belralia.metaelite.media.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javafx.scene.shape.MeshView;
import javafx.scene.shape.TriangleMesh;

import org.belralia.metaelite.ME;

/**
 * Reads a Wavefront OBJ mesh into a TriangleMesh. Only v, vt and f lines are used; every other
 * line is skipped.
 */
public class ObjLoader {

    public static MeshView loadObj(InputStream inputStream) {
        TriangleMesh mesh = new TriangleMesh();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first keeps leading spaces from producing an empty first token. A blank
                // line still yields one empty token, matches no key and is skipped.
                String[] tokens = line.trim().split("\\s+");
                // Float.parseFloat always reads a dot as the decimal mark, whatever the locale.
                if (tokens[0].equals("v")) {
                    mesh.getPoints().addAll(Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]));
                } else if (tokens[0].equals("vt")) {
                    mesh.getTexCoords().addAll(Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]));
                } else if (tokens[0].equals("f")) {
                    // A polygon is fanned from its first corner: (1, 2, 3), (1, 3, 4), ...
                    int[] first = corner(tokens[1]);
                    for (int i = 2; i < tokens.length - 1; i++) {
                        int[] b = corner(tokens[i]);
                        int[] c = corner(tokens[i + 1]);
                        // Each triangle adds six ints: a point index and a texture index for each
                        // corner. Corner order is kept, so every triangle has the polygon's
                        // winding. An n-corner polygon gives n - 2 triangles.
                        mesh.getFaces().addAll(first[0], first[1], b[0], b[1], c[0], c[1]);
                    }
                }
            }
        } catch (IOException e) {
            // The mesh read so far is kept and still returned.
            ME.meLog.errr("Could not read OBJ mesh: " + e.getMessage());
        }
        // A mesh needs at least one texture coordinate; corners without one point at index 0.
        if (mesh.getTexCoords().size() == 0) {
            mesh.getTexCoords().addAll(0, 0);
        }
        return new MeshView(mesh);
    }

    /**
     * Splits one face corner (i, i/t, i//n or i/t/n, all 1-based) into 0-based point and texture
     * indexes; the normal is not used.
     */
    private static int[] corner(String token) {
        String[] parts = token.split("/");
        int point = Integer.parseInt(parts[0]) - 1;
        int texCoord = (parts.length > 1 && !parts[1].isEmpty()) ? Integer.parseInt(parts[1]) - 1 : 0;
        return new int[]{point, texCoord};
    }
}
