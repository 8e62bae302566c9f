package ch.soltelin.sense;

public class PasswordKeyDerivation {

    public static byte[] pbkdf2(char[] password, byte[] salt, int iterations) {
        int keyLength = 256;
        PBEParametersGenerator generator = new Pbkdf2Generator();
        generator.init(
                PBEParametersGenerator.a(password),
                salt,
                iterations
        );
        KeyParameter keyParam = (KeyParameter) generator.a(keyLength);
        return keyParam.getKey();
    }
}
