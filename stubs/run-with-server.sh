#!/usr/bin/env bash
# Runs the given command with the stand-in weather and time-zone server (stubs/WeatherServer.java)
# on 127.0.0.1:80 and :443, then stops it. The HTTPS certificate is made by keytool on first use.
set -e
cd "$(dirname "$0")/.."
[ -f stubs/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=maps.googleapis.com -ext SAN=dns:maps.googleapis.com,dns:api.openweathermap.org \
  -storetype PKCS12 -keystore stubs/stub.p12 -storepass stubpass -keypass stubpass
java stubs/WeatherServer.java stubs/cities.csv stubs/stub.p12 stubpass &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break; sleep 0.2; done
"$@"
