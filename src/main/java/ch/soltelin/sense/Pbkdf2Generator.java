/*
 * Implements PBKDF2 with HMAC-SHA256 as a Bouncy Castle PBEParametersGenerator, using the
 * password, salt and iteration count set by init. Each derive call converts bit sizes to bytes,
 * and generateKeyMaterial then fills whole 32-byte blocks. computeBlock produces one block by
 * chaining HMACs and XOR-ing them together. The single Mac field is re-keyed for every block, so
 * one instance must not derive on two threads at once.
 */
package ch.soltelin.sense;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class Pbkdf2Generator extends PBEParametersGenerator {

    private Mac mac = new HMac(new SHA256Digest());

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

        // First round: an HMAC keyed by the password over the salt followed by the 4-byte block
        // number; a null salt is simply skipped.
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

        // Each later round MACs the previous round's output and XORs it into the block, so c
        // rounds give U1 xor U2 ... xor Uc.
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
        // Writes the number big-endian, so block 1 becomes 00 00 00 01.
        outputBytes[0] = (byte) (num >>> 24);
        outputBytes[1] = (byte) (num >>> 16);
        outputBytes[2] = (byte) (num >>> 8);
        outputBytes[3] = (byte) num;
    }

    private byte[] generateKeyMaterial (int totalKeyLength) {
        // Ceiling division: 48 bytes need (48 + 31) / 32 = 2 blocks, that is 64 bytes of output.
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
    public CipherParameters generateDerivedParameters(int keySize)
    {
        keySize = keySize / 8;

        byte[] dKey = generateKeyMaterial(keySize);

        return new KeyParameter (dKey, 0, keySize);
    }

    @Override
    public CipherParameters generateDerivedParameters(int keySize, int ivSize)
    {
        keySize = keySize / 8;
        ivSize = ivSize / 8;

        byte[] dKey = generateKeyMaterial(keySize + ivSize);

        // The key is the first keySize bytes of the material and the IV the next ivSize bytes. For
        // 256 and 128 bits that is bytes 0-31 and 32-47.
        return new ParametersWithIV(new KeyParameter(dKey, 0, keySize), dKey, keySize, ivSize);
    }

    @Override
    public CipherParameters generateDerivedMacParameters(int keySize)
    {
        return generateDerivedParameters(keySize);
    }

}
