package unnamed;

import java.util.HashMap;

/**
 * A shader program by name; each name is made once and shared.
 */
public class ShaderProgram {
    private static final HashMap<String, ShaderProgram> programs = new HashMap<String, ShaderProgram>();

    public final String name;

    private ShaderProgram(String name) {
        this.name = name;
    }

    public static ShaderProgram get(String name) {
        ShaderProgram program = programs.get(name);
        if (program == null) {
            program = new ShaderProgram(name);
            programs.put(name, program);
        }
        return program;
    }
}
