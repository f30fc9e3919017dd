/*
 * Turns real-time measurement payloads into model objects, with one static method for each kind of
 * measurement. Each method reads fixed byte offsets from the given array. Every method except the
 * step parser also stamps the model with the phone's current time.
 */
package com.dradanor.oplayerlib.command;

import com.dradanor.oplayerlib.bean.BloodOxygenValueModel;
import com.dradanor.oplayerlib.bean.BloodPressureValueModel;
import com.dradanor.oplayerlib.bean.HeartRateValueModel;
import com.dradanor.oplayerlib.bean.PressureValueModel;
import com.dradanor.oplayerlib.bean.StepModel;
import com.dradanor.oplayerlib.bean.TemperatureValueModel;
import com.dradanor.oplayerlib.utils.TypeConversion;

import java.util.Date;

public class SyncRealTimeDataParser {
    ///步数
    public static StepModel parserRealTimeStep(byte[] bytes){
        // Bytes 0-3 hold the step count, 4-7 the calories and 8-11 the distance, so the array
        // needs at least 12 bytes or indexing throws.
        int step = TypeConversion.byteArrayToInt(new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});
        float cal = TypeConversion.byte2float(new byte[]{bytes[4], bytes[5], bytes[6], bytes[7]}, 0);
        float dis = TypeConversion.byte2float(new byte[]{bytes[8], bytes[9], bytes[10], bytes[11]}, 0);
        StepModel model = new StepModel();
        model.setStep(step);
        model.setCalorie(cal);
        model.setDistance(dis);
        return model;
    }

    //心率
    public static HeartRateValueModel parserRealTimeHeart(byte[] bytes){
        HeartRateValueModel model = new HeartRateValueModel();
        // Masking with 0xff reads the byte as unsigned, so 0xC8 gives 200 instead of -56.
        model.setHeartRate(bytes[0] & 0xff);
        // The timestamp is the moment of parsing in milliseconds, not a time carried in the
        // payload.
        model.setTime(new Date().getTime());
        return model;
    }
    ///血压
    public static BloodPressureValueModel parserRealTimeBp(byte[] bytes){
        BloodPressureValueModel model = new BloodPressureValueModel();
        model.setSystolic(bytes[0] & 0xff);
        model.setDiastolic(bytes[1] & 0xff);
        model.setTime(new Date().getTime());
        return model;
    }
    //血氧
    public static BloodOxygenValueModel parserRealTimeBo(byte[] bytes){
        BloodOxygenValueModel model = new BloodOxygenValueModel();
        model.setBloodOxygenValue(bytes[0] & 0xff);
        model.setTime(new Date().getTime());
        return model;
    }
    //压力
    public static PressureValueModel parserRealTimePressure(byte[] bytes){
        PressureValueModel model = new PressureValueModel();
        model.setPressureValue(bytes[0] & 0xff);
        model.setTime(new Date().getTime());
        return model;
    }
    //体温
    public static TemperatureValueModel parserRealTimeTemp(byte[] bytes){
        TemperatureValueModel model = new TemperatureValueModel();
        // Bytes 13 and 14 become the whole and fractional parts as text, so 36 and 5 give "36.5".
        // They are not masked, so they are read as signed values, and the array needs at least 15
        // bytes.
        String temp = ((int)bytes[13]) +"."+ ((int)bytes[14]);
        model.setTemperature(Double.parseDouble(temp));
        model.setTime(new Date().getTime());
        return model;
    }
}
