package ch.soltelin.sense;

public class Pbkdf2Generator extends PBEParametersGenerator {

    private MacFunction mac = new HMac(new Sha256Digest());

    private void computeBlock(
            byte[]  P,
            byte[]  S,
            int c,
            byte[]  blockNumber,
            byte[]  outputBuffer,
            int outputOffset)
    {
        byte[]  tempBuffer = new byte[mac.getMacSize()];
        CipherParameters params = new KeyParameter(P);

        mac.init(params);

        if (S != null)
        {
            mac.update(S, 0, S.length);
        }

        mac.update(blockNumber, 0, blockNumber.length);

        mac.doFinal(tempBuffer, 0);

        System.arraycopy(tempBuffer, 0, outputBuffer, outputOffset, tempBuffer.length);

        if (c == 0) {
            throw new IllegalArgumentException ("iteration count must be at least 1.");
        }

        for (int count = 1; count < c; count++) {
            mac.init(params);
            mac.update(tempBuffer, 0, tempBuffer.length);

            mac.doFinal (tempBuffer, 0);

            for (int j = 0; j != tempBuffer.length; j++) {
                outputBuffer[outputOffset + j] ^= tempBuffer[j];
            }
        }
    }

    private void writeInt (byte[] outputBytes, int num) {
        outputBytes[0] = (byte) (num >>> 24);
        outputBytes[1] = (byte) (num >>> 16);
        outputBytes[2] = (byte) (num >>> 8);
        outputBytes[3] = (byte) num;
    }

    private byte[] generateKeyMaterial (int totalKeyLength) {
        int k = (totalKeyLength + mac.getMacSize() - 1) / mac.getMacSize();
        byte[] blockConter = new byte[4];
        byte[] outputKeyMat = new byte[k * mac.getMacSize()];
        for (int idx = 1; idx <= k; idx++) {
            writeInt(blockConter, idx);
            computeBlock(this.password, this.salt, this.iterationCount, blockConter, outputKeyMat, (idx - 1) * mac.getMacSize());
        }
        return outputKeyMat;
    }

    @Override
    public CipherParameters a(int keySize)
    {
        keySize = keySize / 8;

        byte[] dKey = generateKeyMaterial(keySize);

        return new KeyParameter (dKey, 0, keySize);
    }

}
